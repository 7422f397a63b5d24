/*
 * Feeds tools into a RecyclerView: a submitted list is diffed by ToolDiffItemCallback, each row
 * inflates cell_tool into a ToolCell, and binding hands the tool at that position to
 * ToolCell.configure.
 */
package com.calnolix.foolkeyboard.tool.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.tool.model.Tool
import com.calnolix.foolkeyboard.tool.model.ToolDiffItemCallback

class ToolAdapter: ListAdapter<Tool, ToolCell>(ToolDiffItemCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolCell {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.cell_tool, parent, false)
        return ToolCell(view)
    }

    override fun onBindViewHolder(holder: ToolCell, position: Int) {
        val tool = currentList[position]
        holder.configure(tool)
    }
}
