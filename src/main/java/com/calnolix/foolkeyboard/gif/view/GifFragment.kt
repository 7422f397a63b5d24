/*
 * Lists GIF packages from GifViewModel and refreshes single rows when an installed-package event
 * arrives through EventBus. Registration spans onCreate to onDestroy, so events can arrive while
 * no view exists. The handler only touches the adapter, which lives as long as the fragment. Each
 * new view wires the adapter, observes the package list with the view lifecycle and requests a
 * fresh fetch.
 */
package com.calnolix.foolkeyboard.gif.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.databinding.FragmentGifBinding
import com.calnolix.foolkeyboard.event.InstallGifPackagesChangedEvent
import com.calnolix.foolkeyboard.gif.viewmodel.GifViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GifFragment : Fragment(R.layout.fragment_gif) {

    private var _binding: FragmentGifBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that span throws.
     */
    private val binding get() = _binding!!
    private val viewModel by lazy { ViewModelProvider(this).get(GifViewModel::class.java) }
    private val adapter by lazy { GifAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGifBinding.inflate(layoutInflater)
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

        viewModel.packages.observe(viewLifecycleOwner) { packages ->
            adapter.submitList(packages)
        }
        // Runs on every view creation, so the list is fetched again, for example on return from
        // the back stack.
        viewModel.fetchPackagesList()
    }

    /**
     * Finds the row whose id matches the event's package and rebinds it, so its status is read
     * again. When no row matches, for example when the list is still empty, nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInstalledGifPackagesChanged(event: InstallGifPackagesChangedEvent) {
        val gifPackage = event.gifPackage
        var idx = -1
        for (i in adapter.currentList.indices) {
            if (adapter.currentList[i].id == gifPackage.id) {
                idx = i
                break
            }
        }
        if (idx >= 0) {
            adapter.notifyItemChanged(idx)
        }
    }
}
