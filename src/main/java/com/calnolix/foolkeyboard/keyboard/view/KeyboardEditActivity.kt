/*
 * Lets the user create a new keyboard or edit one passed in as JSON under the "keyboard" intent
 * extra. Whether that keyboard exists decides if delete is offered and how the save label is
 * tinted. The view model is configured with the keyboard and supplies the package list to the
 * adapter; its statusChanged LiveData drives row refreshes and save-label recoloring. Name edits
 * and EventBus package-selection events also recolor the label, but the color is only a hint:
 * save() checks the name and selected packages itself. close() finishes directly when nothing was
 * edited and otherwise asks before discarding.
 */
package com.calnolix.foolkeyboard.keyboard.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.calnolix.foolkeyboard.DataManager
import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.databinding.ActivityKeyboardEditBinding
import com.calnolix.foolkeyboard.event.KeyboardSelectedActionPackageEvent
import com.calnolix.foolkeyboard.extension.singleClick
import com.calnolix.foolkeyboard.keyboard.viewmodel.KeyboardEditViewModel
import com.calnolix.foolkeyboard.model.Keyboard
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class KeyboardEditActivity : AppCompatActivity() {

    private val binding: ActivityKeyboardEditBinding by lazy {
        ActivityKeyboardEditBinding.inflate(layoutInflater)
    }

    private val adapter by lazy {
        KeyboardEditAdapter()
    }

    private val viewModel by lazy {
        ViewModelProvider(this).get(KeyboardEditViewModel::class.java)
    }

    /**
     * Null means a new keyboard is being created. It is set once in onCreate and then read by the
     * label, delete, save-color and close logic.
     */
    private var editingKeyboard: Keyboard? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Parsing happens before setupUI because setupUI and viewModel.configure both read
        // editingKeyboard.
        val json = intent.getStringExtra("keyboard")
        if (json != null) {
            editingKeyboard = Gson().fromJson(json, Keyboard::class.java)
        }

        setupUI()
        setupActions()

        setContentView(binding.root)
        // Paired with the unregister in onDestroy, so onPackagesChanged only receives events while
        // the activity exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Back presses go through close(), so unsaved edits get the same discard prompt as the close
     * button.
     */
    override fun onBackPressed() {
        close()
    }

    private fun setupUI() {
        // A placeholder for an empty name, replaced by the uppercased first letter, e.g. "work"
        // shows "W".
        binding.initialTextView.text = "🥴"
        editingKeyboard?.takeIf { it.name.isNotEmpty() }?.let {
            binding.initialTextView.text = it.name.first().uppercase()
        }

        editingKeyboard?.let {
            binding.nameEditText.setText(it.name)
        }

        // Delete is offered only for an existing keyboard; the confirm handler depends on this
        // because it uses editingKeyboard!!.
        binding.deleteContainer.visibility = if (editingKeyboard == null) View.GONE else View.VISIBLE

        // The label starts dimmed; the observer, the text watcher and updateUI recolor it later.
        binding.saveTextView.setTextColor(getColor(R.color.disabled_text_color))

        viewModel.configure(editingKeyboard)
        adapter.viewModel = viewModel

        binding.recyclerView.adapter = adapter
        adapter.submitList(viewModel.getData())

        viewModel.statusChanged.observe(this) {
            // A non-negative value is a row index to refresh in place; a negative value redraws
            // the whole list.
            if (it >= 0) {
                adapter.notifyItemChanged(it)
            } else {
                adapter.notifyDataSetChanged()
            }

            // For a new keyboard this checks only that the name is non-empty. For an existing
            // keyboard, any status change turns the label active.
            if (editingKeyboard == null) {
                if (binding.nameEditText.text.isNotEmpty()) {
                    binding.saveTextView.setTextColor(getColor(R.color.text_color))
                } else {
                    binding.saveTextView.setTextColor(getColor(R.color.disabled_text_color))
                }
            } else {
                binding.saveTextView.setTextColor(getColor(R.color.text_color))
            }
        }
    }

    private fun setupActions() {
        binding.closeImageView.singleClick { close() }
        binding.saveTextView.singleClick { save() }
        binding.deleteTextView.singleClick {
            AlertDialog.Builder(this, R.style.AlertTheme)
                .setMessage(R.string.keyboard_delete_warn)
                .setPositiveButton(R.string.global_confirm) { _, _ ->
                    DataManager.deleteKeyboard(editingKeyboard!!)
                    finish()
                }
                .setNegativeButton(R.string.global_cancel, null)
                .show()
        }

        binding.nameEditText.addTextChangedListener(object :TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // For an existing keyboard the label dims again once the text matches the stored
                // name, e.g. "Work" to "Work2" and back to "Work". Package changes are not
                // considered here.
                if (editingKeyboard != null) {
                    if (editingKeyboard?.name == s?.toString()) {
                        binding.saveTextView.setTextColor(getColor(R.color.disabled_text_color))
                    } else {
                        binding.saveTextView.setTextColor(getColor(R.color.text_color))
                    }

                } else {
                    // A new keyboard needs both a non-empty name and at least one selected package
                    // for an active label.
                    val nameNotEmpty = (s?.length ?: 0) > 0
                    val packagesNotEmpty = viewModel.selectedPackages.isNotEmpty()
                    if (nameNotEmpty && packagesNotEmpty) {
                        binding.saveTextView.setTextColor(getColor(R.color.text_color))
                    } else {
                        binding.saveTextView.setTextColor(getColor(R.color.disabled_text_color))
                    }
                }

                // Keeps the initial badge in step with the first typed character, falling back to
                // the placeholder when the field is cleared.
                if ((s?.length ?: 0) > 0) {
                    val ch = s.toString().first().uppercase()
                    binding.initialTextView.text = ch
                } else {
                    binding.initialTextView.text = "🥴"
                }
            }

        })
    }

    /**
     * Runs on package-selection events and does not distinguish new from existing keyboards.
     * Because it uses isNotBlank, a whitespace-only name keeps the label dimmed.
     */
    private fun updateUI() {
        val packagesNotEmpty = viewModel.selectedPackages.isNotEmpty()
        if (binding.nameEditText.text.isNotBlank() && packagesNotEmpty) {
            binding.saveTextView.setTextColor(getColor(R.color.text_color))
        } else {
            binding.saveTextView.setTextColor(getColor(R.color.disabled_text_color))
        }
    }

    private fun save() {
        // These checks apply whatever color the label shows, and each failure shows a hint toast
        // and stays on the screen.
        if (binding.nameEditText.text.isNullOrEmpty()) {
            Toast.makeText(this, R.string.keyboard_name_placeholder, Toast.LENGTH_LONG).show()
            return
        }

        if (viewModel.selectedPackages.isEmpty()) {
            Toast.makeText(this, R.string.keyboard_package_hint, Toast.LENGTH_LONG).show()
            return
        }

        // Persisting is delegated to the view model with the current field text, and the screen
        // closes right after.
        viewModel.save(binding.nameEditText.text.toString())
        finish()
    }

    private fun close() {
        val packageChanged = viewModel.isPackagesChanged()

        // nothing edited on an existing keyboard --> close without alert
        editingKeyboard?.let {
            // An existing keyboard with its original name and unchanged packages closes without a
            // prompt.
            if (it.name == binding.nameEditText.text.toString() && !packageChanged) {
                finish()
                return
            }
        }

        val nameNotEmpty = binding.nameEditText.text.isNotEmpty()
        val packagesNotEmpty = viewModel.selectedPackages.isNotEmpty()

        // if name is empty and no package is selected --> close without alert
        if (nameNotEmpty == false && packagesNotEmpty == false) {
            finish()
            return
        }

        // In every other case the user must confirm discarding; cancel keeps the screen open.
        AlertDialog.Builder(this, R.style.AlertTheme)
            .setMessage(R.string.global_discard_edit)
            .setPositiveButton(R.string.global_confirm) { _, _ ->
                finish()
            }
            .setNegativeButton(R.string.global_cancel, null)
            .show()
    }
    /**
     * MAIN thread mode lets updateUI touch views safely from an event posted on any thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPackagesChanged(event: KeyboardSelectedActionPackageEvent) {
        updateUI()
    }

}
