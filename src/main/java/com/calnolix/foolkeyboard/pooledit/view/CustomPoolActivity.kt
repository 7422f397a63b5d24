package com.calnolix.foolkeyboard.pooledit.view

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.calnolix.foolkeyboard.databinding.ActivityCustomPoolBinding
import com.calnolix.foolkeyboard.extension.singleClick
import com.calnolix.foolkeyboard.pooledit.viewmodel.CustomPoolViewModel

class CustomPoolActivity : AppCompatActivity() {
    private val binding by lazy { ActivityCustomPoolBinding.inflate(layoutInflater) }
    /**
     * Kept in the activity's view model store, so it is cleared, and leaves EventBus, when the
     * activity is destroyed.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(CustomPoolViewModel::class.java) }
    private val adapter by lazy { CustomPoolAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupUI()
    }

    private fun setupUI() {
        binding.recyclerView.adapter = adapter

        // Tied to the activity lifecycle: updates arrive only while it is started and stop on
        // destroy.
        viewModel.packages.observe(this@CustomPoolActivity, Observer {
            // An empty list is still submitted so stale rows are cleared while the indicator
            // shows.
            binding.emptyIndicator.isVisible = it.isEmpty()
            adapter.submitList(it)
        })

        binding.createCustomPackage.singleClick {
            val intent = Intent(this@CustomPoolActivity, PoolEditActivity::class.java)
            startActivity(intent)
        }
    }
}
