/*
 * Shows GIF packages in a RecyclerView using the shared package cell layout, with list changes
 * diffed by GifPackageDiffItemCallback. Each row's status is asked of the view model at bind time,
 * so a status change appears only after that row is rebound.
 */
package com.calnolix.foolkeyboard.gif.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.gif.viewmodel.GifViewModel
import com.calnolix.foolkeyboard.model.GifPackage
import com.calnolix.foolkeyboard.model.GifPackageDiffItemCallback
import com.calnolix.foolkeyboard.pool.view.PackageCell

class GifAdapter : ListAdapter<GifPackage, PackageCell>(GifPackageDiffItemCallback()) {
    /**
     * Must be assigned before the first bind, or onBindViewHolder throws.
     */
    lateinit var viewModel: GifViewModel

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageCell {
        val layout = LayoutInflater.from(parent.context)
            .inflate(R.layout.cell_package, parent, false)
        return PackageCell(layout)
    }

    override fun onBindViewHolder(holder: PackageCell, position: Int) {
        val package_ = currentList[position]
        holder.configure(package_, viewModel.statusOfPackage(package_))
    }
}
