/*
 * Lists ActionPackage items in PackageCell rows, diffed with PackageDiffItemCallback. Each bind
 * passes the package together with the status viewModel reports for it.
 */
package com.calnolix.foolkeyboard.pool.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.model.ActionPackage
import com.calnolix.foolkeyboard.model.PackageDiffItemCallback
import com.calnolix.foolkeyboard.pool.viewmodel.PackageViewModel

class PackagePoolAdapter : ListAdapter<ActionPackage, PackageCell>(PackageDiffItemCallback()) {
    /**
     * Must be assigned before the first bind; otherwise onBindViewHolder throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PackageViewModel

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageCell {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.cell_package, parent, false)
        return PackageCell(view)
    }

    override fun onBindViewHolder(holder: PackageCell, position: Int) {
        val ap = currentList[position]
        holder.configure(ap, viewModel.statusOfPackage(ap))
    }
}
