/*
 * Builds a DiffItemCallback for Tool items from each tool's link.
 */
package com.calnolix.foolkeyboard.tool.model

import com.calnolix.foolkeyboard.model.DiffItemCallback

class ToolDiffItemCallback : DiffItemCallback<Tool>({ it.link })
