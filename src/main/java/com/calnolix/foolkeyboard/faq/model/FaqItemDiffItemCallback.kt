/*
 * Matches FAQ rows by question and compares their contents by equality.
 */
package com.calnolix.foolkeyboard.faq.model

import com.calnolix.foolkeyboard.model.DiffItemCallback

class FaqItemDiffItemCallback : DiffItemCallback<FaqItem>({ it.question })
