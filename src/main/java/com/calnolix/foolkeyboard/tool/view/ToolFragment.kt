package com.calnolix.foolkeyboard.tool.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.databinding.FragmentToolBinding
import com.calnolix.foolkeyboard.tool.viewmodel.ToolViewModel

class ToolFragment: Fragment(R.layout.fragment_tool) {
    private val binding: FragmentToolBinding by lazy {
        FragmentToolBinding.inflate(layoutInflater)
    }

    private val adapter by lazy {
        ToolAdapter()
    }

    /**
     * Created directly inside the fragment, so it lives and dies with this fragment instance.
     */
    private val viewModel by lazy {
        ToolViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setupUI()
        return binding.root
    }

    /**
     * Runs on every onCreateView, so each new view observes again and triggers a new fetch.
     */
    private fun setupUI() {
        binding.recycleView.adapter = adapter
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed.
        viewModel.tools.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
        viewModel.fetchTools()
    }
}
