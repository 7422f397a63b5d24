package com.calnolix.foolkeyboard.keyboard.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.databinding.FragmentKeyboardBinding
import com.calnolix.foolkeyboard.extension.singleClick
import com.calnolix.foolkeyboard.keyboard.viewmodel.KeyboardViewModel

/**
 * The fragment list screen: shows saved keyboards and opens the editor from the add button.
 */
class KeyboardFragment : Fragment(R.layout.fragment_keyboard) {

    /**
     * Inflated from the fragment's own layoutInflater with no parent, so onCreateView's inflater
     * and container go unused.
     */
    private val binding by lazy { FragmentKeyboardBinding.inflate(layoutInflater) }

    private val adapter by lazy { KeyboardAdapter() }

    private val viewModel by lazy { KeyboardViewModel() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setupUI()
        return binding.root
    }

    private fun setupUI() {
        binding.recyclerView.adapter = adapter

        viewModel.keyboards.observe(viewLifecycleOwner) {
            // The empty indicator shows only while the list has no keyboards. The list is
            // submitted either way.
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
