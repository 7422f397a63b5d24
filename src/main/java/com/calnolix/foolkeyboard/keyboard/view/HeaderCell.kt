/*
 * A RecyclerView holder that adds no fields or behavior to its view.
 */
package com.calnolix.foolkeyboard.keyboard.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HeaderCell(view: View) : RecyclerView.ViewHolder(view)
