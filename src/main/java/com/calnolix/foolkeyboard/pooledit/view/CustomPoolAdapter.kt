package com.calnolix.foolkeyboard.pooledit.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.NonNull
import androidx.recyclerview.widget.ListAdapter
import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.model.ActionPackage
import com.calnolix.foolkeyboard.model.PackageDiffItemCallback
import com.calnolix.foolkeyboard.pool.view.PackageCell

/**
 * PackageDiffItemCallback decides which rows change on submitList, and rows reuse the package
 * cell.
 */
class CustomPoolAdapter: ListAdapter<ActionPackage, PackageCell>(PackageDiffItemCallback()) {
    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): PackageCell {
        val v: View = LayoutInflater.from(parent.context).inflate(
                R.layout.cell_package,
                parent,
                false
        )
        return PackageCell(v)
    }

    override fun onBindViewHolder(@NonNull holder: PackageCell, position: Int) {
        val ap = currentList[position]
        holder.configure(ap)
    }
}
