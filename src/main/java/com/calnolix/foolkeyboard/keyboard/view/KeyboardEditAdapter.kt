/*
 * Displays the edit screen's packages as a RecyclerView list diffed by
 * CombinedPackageDiffItemCallback. Rows whose action package has id -1 become header cells, and
 * all others become package cells. Installed state for each package cell is asked of the view
 * model while binding.
 */
package com.calnolix.foolkeyboard.keyboard.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.keyboard.model.CombinedPackage
import com.calnolix.foolkeyboard.keyboard.model.CombinedPackageDiffItemCallback
import com.calnolix.foolkeyboard.keyboard.viewmodel.KeyboardEditViewModel
import com.calnolix.foolkeyboard.pool.view.PackageCell

class KeyboardEditAdapter
    : ListAdapter<CombinedPackage, RecyclerView.ViewHolder>
        (CombinedPackageDiffItemCallback()) {

    // Must be assigned before the first bind, which the activity does before attaching the
    // adapter.
    lateinit var viewModel: KeyboardEditViewModel

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 from getItemViewType means a package row; any other type inflates a header.
        if (viewType == 0) {
           val v = LayoutInflater.from(parent.context).inflate(R.layout.cell_package, parent, false)
            return PackageCell(v)
        }

        val v = LayoutInflater.from(parent.context).inflate(R.layout.cell_header, parent, false)
        return HeaderCell(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header cells get no data. An action package takes precedence over a gif package, and a
        // row with neither leaves the cell unconfigured.
        if (holder is PackageCell) {
            val cp = currentList[position]
            val installed = viewModel.isPackageInstalled(cp)
            val actionPackage = cp.actionPackage
            val gifPackage = cp.gifPackage
            if (actionPackage != null) {
                holder.configure(actionPackage, installed)
            } else if (gifPackage != null) {
                holder.configure(gifPackage, installed)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val cp = currentList[position]
        // Only an action package id of -1 marks a header, so rows with a null action package, such
        // as gif-only rows, are treated as packages.
        if (cp.actionPackage?.id == -1) {
            return 1
        }

        return 0
    }
}
