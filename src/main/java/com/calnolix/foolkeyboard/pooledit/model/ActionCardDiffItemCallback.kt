/*
 * Builds a DiffItemCallback for ActionCardEdit items from each item's id.
 */
package com.calnolix.foolkeyboard.pooledit.model

import com.calnolix.foolkeyboard.model.DiffItemCallback

class ActionCardDiffItemCallback : DiffItemCallback<ActionCardEdit>({ it.id })
