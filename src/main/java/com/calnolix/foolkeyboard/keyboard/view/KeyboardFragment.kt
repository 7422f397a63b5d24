/*
 * Shows the saved keyboards in a list fed by KeyboardViewModel and opens KeyboardEditActivity to
 * add one. The view binding is created in onCreateView, which then wires the adapter, the observer
 * and the add button. The binding is cleared in onDestroyView, so view access is only valid
 * between those two calls.
 */
package com.calnolix.foolkeyboard.keyboard.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.databinding.FragmentKeyboardBinding
import com.calnolix.foolkeyboard.extension.singleClick
import com.calnolix.foolkeyboard.keyboard.viewmodel.KeyboardViewModel

class KeyboardFragment : Fragment(R.layout.fragment_keyboard) {

    private var _binding: FragmentKeyboardBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private val adapter by lazy { KeyboardAdapter() }

    private val viewModel by lazy { ViewModelProvider(this).get(KeyboardViewModel::class.java) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentKeyboardBinding.inflate(layoutInflater)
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
        binding.recyclerView.adapter = adapter

        // The observer is tied to viewLifecycleOwner, so updates stop when the view is destroyed.
        // The empty indicator shows only when the list has no keyboards.
        viewModel.keyboards.observe(viewLifecycleOwner) {
            binding.emptyIndicator.visibility =
                if (it.isNotEmpty()) View.GONE else View.VISIBLE
            adapter.submitList(it)
        }

        binding.addKeyboard.singleClick {
            val intentEdit = Intent(context, KeyboardEditActivity::class.java)
            startActivity(intentEdit)
        }
    }
}
