package com.calnolix.foolkeyboard.tool.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.databinding.FragmentToolBinding
import com.calnolix.foolkeyboard.tool.viewmodel.ToolViewModel

class ToolFragment: Fragment(R.layout.fragment_tool) {
    private var _binding: FragmentToolBinding? = null
    private val binding get() = _binding!!

    private val adapter by lazy {
        ToolAdapter()
    }

    /**
     * Kept in the fragment's view model store, so it is cleared when the fragment is destroyed.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(ToolViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentToolBinding.inflate(layoutInflater)
        setupUI()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it lets go of the old list too.
        binding.recycleView.adapter = null
        _binding = null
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
