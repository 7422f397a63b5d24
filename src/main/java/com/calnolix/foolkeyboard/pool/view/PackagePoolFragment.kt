/*
 * Shows the action package list from PackageViewModel's LiveData in a RecyclerView, and opens
 * CustomPoolActivity from the custom package view. The fragment is registered with EventBus from
 * onCreate to onDestroy. When an InstallPackagesChangedEvent names a package that is in the
 * adapter's current list, only that row is redrawn. The view binding exists only between
 * onCreateView and onDestroyView. The lazily created adapter and view model live as long as the
 * fragment and are attached again to each new view.
 */
package com.calnolix.foolkeyboard.pool.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.databinding.FragmentPackagePoolBinding
import com.calnolix.foolkeyboard.event.InstallPackagesChangedEvent
import com.calnolix.foolkeyboard.extension.singleClick
import com.calnolix.foolkeyboard.pool.viewmodel.PackageViewModel
import com.calnolix.foolkeyboard.pooledit.view.CustomPoolActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PackagePoolFragment : Fragment(R.layout.fragment_package_pool) {

    private var _binding: FragmentPackagePoolBinding? = null
    /**
     * Reading this outside the view's lifetime throws a NullPointerException through the !!
     * operator.
     */
    private val binding get() = _binding!!
    private val viewModel by lazy { ViewModelProvider(this).get(PackageViewModel::class.java) }
    private val adapter by lazy { PackagePoolAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPackagePoolBinding.inflate(layoutInflater)
        setupUI()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it lets go of the old list too.
        binding.recyclerView.adapter = null
        _binding = null
    }

    private fun setupUI() {
        adapter.viewModel = viewModel
        binding.recyclerView.adapter = adapter

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so no
        // list is submitted after onDestroyView.
        viewModel.packages.observe(viewLifecycleOwner) { data ->
            adapter.submitList(data)
        }

        binding.customPackageView.singleClick {
            val intent = Intent(requireContext(), CustomPoolActivity::class.java)
            startActivity(intent)
        }

        // Runs on every view creation, after the observer is in place. The cached or bundled list
        // appears at once and the server list replaces it later.
        viewModel.fetchPackagesList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInstalledPackagesChanged(event: InstallPackagesChangedEvent) {
        val currentList = adapter.currentList
        // Rows are matched by id. An index of -1, meaning the package is not shown, leads to no
        // notification.
        val index = currentList.indexOfFirst { it.id == event.actionPackage.id }
        if (index >= 0) {
            adapter.notifyItemChanged(index)
        }
    }
}
