/*
 * A RecyclerView row that displays an action package, a gif package or a keyboard, depending on
 * which configure overload is called. Each overload stores its model in a field, fills the shared
 * views and may set a mode flag. The click handler built in init reads those fields and flags
 * later. Depending on them, a click posts an EventBus event, opens an editor activity with the
 * model serialized to JSON by Gson, asks to confirm an uninstall, or shows BuyDialogFragment.
 * Confirming an uninstall strips the package id from the keyboards that list it before DataManager
 * deletes the package.
 */
package com.calnolix.foolkeyboard.pool.view

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.calnolix.foolkeyboard.DataManager
import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.databinding.CellPackageBinding
import com.calnolix.foolkeyboard.event.KeyboardSelectedActionPackageEvent
import com.calnolix.foolkeyboard.event.SelectKeyboardEvent
import com.calnolix.foolkeyboard.extension.singleClick
import com.calnolix.foolkeyboard.keyboard.view.KeyboardEditActivity
import com.calnolix.foolkeyboard.model.ActionPackage
import com.calnolix.foolkeyboard.model.ActionPackageStatus
import com.calnolix.foolkeyboard.model.GifPackage
import com.calnolix.foolkeyboard.model.Keyboard
import com.calnolix.foolkeyboard.pooledit.view.PoolEditActivity
import org.greenrobot.eventbus.EventBus
import java.util.Locale

class PackageCell(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Bound lazily from itemView; the first access happens in init when the click listener is
     * attached.
     */
    private val binding: CellPackageBinding by lazy {
        CellPackageBinding.bind(itemView)
    }

    private var actionPackage: ActionPackage? = null
    private var gifPackage: GifPackage? = null
    private var keyboard: Keyboard? = null
    /**
     * Only the status-taking overloads change this from Normal; the click handler uses it to
     * choose between the uninstall dialog and the buy dialog.
     */
    private var status: ActionPackageStatus = ActionPackageStatus.Normal
    /**
     * Set by the Boolean installed overloads; a click then only posts
     * KeyboardSelectedActionPackageEvent.
     */
    private var isEditKeyboardMode = false
    /**
     * Set by configure(customPackage), so a click opens PoolEditActivity instead of the uninstall
     * or buy flow.
     */
    private var isCustomPackage = false
    /**
     * Set by configure(keyboard, selected), so a click posts SelectKeyboardEvent instead of
     * opening KeyboardEditActivity.
     */
    private var isSelectKeyboardMode = false

    init {
        binding.root.singleClick {
            if (isEditKeyboardMode) {
                // Only the field set by the bound overload is non-null, so a receiver gets either
                // an action package or a gif package.
                EventBus.getDefault().post(
                    KeyboardSelectedActionPackageEvent(
                        actionPackage = actionPackage,
                        gifPackage = gifPackage,
                    )
                )
                // Returning here keeps the branches below from also opening a dialog or activity
                // for the same click.
                return@singleClick
            }

            // The action package, keyboard and gif package branches are not exclusive; each runs
            // whenever its field is non-null.
            actionPackage?.let { ap ->
                if (isCustomPackage) { // custom mode
                    // The package goes across as a JSON string under "custom_package", so the
                    // receiving activity must parse it back with the same model shape.
                    itemView.context.startActivity(Intent(itemView.context, PoolEditActivity::class.java).also {
                        // NB: first config then show
                        it.putExtra("custom_package", Gson().toJson(ap))
                    })
                } else {
                    // Only Installed leads to the uninstall confirmation; every other status,
                    // including Upgrade, falls through to the buy dialog.
                    if (status == ActionPackageStatus.Installed) {
                        AlertDialog.Builder(itemView.context, R.style.AlertTheme)
                            .setMessage(
                                itemView.context
                                    .getString(R.string.global_uninstall_warn_title, ap.name)
                            )
                            .setPositiveButton(R.string.global_confirm) { _, _ ->
                                deletePackage()
                            }
                            .setNegativeButton(R.string.global_cancel, null)
                            .show()
                    } else {  // normal mode
                        // show buy dialog
                        BuyDialogFragment.newInstance(ap).also {
                            // The cast requires itemView's context to be an AppCompatActivity; any
                            // other context throws ClassCastException before the dialog is shown.
                            val activity = (itemView.context as AppCompatActivity)
                            it.show(activity.supportFragmentManager, "buy_dialog")
                        }
                    }
                }
            }

            keyboard?.let { keyboard ->
                if (isSelectKeyboardMode) {
                    EventBus.getDefault().post(
                        SelectKeyboardEvent(keyboard = keyboard)
                    )
                } else {  // normal mode
                    (itemView.context as AppCompatActivity).startActivity(Intent(itemView.context, KeyboardEditActivity::class.java).also {
                        // NB: first config then show
                        it.putExtra("keyboard", Gson().toJson(keyboard))
                    })
                }
            }

            // Gif packages skip the status check and always go to the buy dialog.
            gifPackage?.let { ap ->
                BuyDialogFragment.newInstance(ap).also {
                    val activity = (itemView.context as AppCompatActivity)
                    it.show(activity.supportFragmentManager, "buy_dialog")
                }
            }
        }
    }

    /**
     * Store-listing binding: initial letter, name, card count in metaTextView and a status badge.
     */
    fun configure(actionPackage: ActionPackage, status: ActionPackageStatus) {
        this.actionPackage = actionPackage
        this.status = status
        // first() throws NoSuchElementException on an empty name, so callers must supply a
        // non-empty one. For example, "emoji" shows "E".
        binding.initialTextView.text = "${actionPackage.name.first().uppercase(Locale.ROOT)}"
        binding.nameTextView.text = actionPackage.name
        binding.metaTextView.text =
            itemView.context.getString(R.string.buy_card_unit, actionPackage.cardIds.size)
        setupStatus(status)
    }

    /**
     * Same as the action package listing, but metaTextView shows the keyword count and is hidden
     * for special packages.
     */
    fun configure(gifPackage: GifPackage, status: ActionPackageStatus) {
        this.gifPackage = gifPackage
        this.status = status
        binding.initialTextView.text = "${gifPackage.name.first().uppercase(Locale.ROOT)}"
        binding.nameTextView.text = gifPackage.name
        binding.metaTextView.text =
            itemView.context.getString(R.string.buy_word_unit, gifPackage.keywords.size)

        // Visibility is set in both branches because a recycled holder may still carry the
        // previous row's state.
        if (gifPackage.isSpecial()) {
            binding.metaTextView.visibility = View.GONE
        } else {
            binding.metaTextView.visibility = View.VISIBLE
        }

        setupStatus(status)
    }

    /**
     * Maps a status to badge text and colors. Installed and Upgrade get their own styles, and
     * every other status shows the install label.
     */
    private fun setupStatus(status: ActionPackageStatus) {
        when (status) {
            ActionPackageStatus.Installed -> {
                binding.statusTextView.text =
                    itemView.context.getString(R.string.global_status_installed)
                binding.statusTextView.setTextColor(Color.parseColor("#A39568"))
                binding.statusTextView.setBackgroundColor(Color.parseColor("#FAF6E9"))
            }

            ActionPackageStatus.Upgrade -> {
                binding.statusTextView.text =
                    itemView.context.getString(R.string.global_status_upgrade)
                binding.statusTextView.setTextColor(Color.parseColor("#5B8BA3"))
                binding.statusTextView.setBackgroundColor(Color.parseColor("#F0F1F2"))
            }

            else -> {
                binding.statusTextView.text =
                    itemView.context.getString(R.string.global_status_install)
                binding.statusTextView.setTextColor(Color.WHITE)
                binding.statusTextView.setBackgroundColor(Color.parseColor("#6280DF"))
            }
        }
    }

    /**
     * Keyboard listing: the package count goes into packagesCountTextView, while the status badge
     * and metaTextView are hidden.
     */
    fun configure(keyboard: Keyboard) {
        this.keyboard = keyboard
        // The blank check avoids first() throwing on an empty name. A name with a leading space,
        // such as " ab", passes the check and shows a space as its initial.
        if (keyboard.name.isNotBlank()) {
            binding.initialTextView.text = "${keyboard.name.first().uppercase(Locale.ROOT)}"
        } else {
            binding.initialTextView.text = ""
        }

        binding.nameTextView.text = keyboard.name
        binding.packagesCountTextView.text =
            itemView.context.getString(R.string.buy_package_unit, keyboard.getAllPackagesCount())

        // hide status
        binding.statusTextView.visibility = View.GONE
        binding.metaTextView.visibility = View.GONE
        binding.packagesCountTextView.visibility = View.VISIBLE
    }

    /**
     * Keyboard picker binding: the package count is written to metaTextView, packagesCountTextView
     * is hidden, and the check mark and badge appear only when selected.
     */
    fun configure(keyboard: Keyboard, selected: Boolean) {
        this.keyboard = keyboard
        isSelectKeyboardMode = true

        if (keyboard.name.isNotBlank()) {
            binding.initialTextView.text = "${keyboard.name.first().uppercase(Locale.ROOT)}"
        } else {
            binding.initialTextView.text = ""
        }
        binding.nameTextView.text = keyboard.name
        binding.metaTextView.text =
            itemView.context.getString(R.string.buy_package_unit, keyboard.getAllPackagesCount())

        // hide status
        binding.statusTextView.visibility = View.GONE
        binding.packagesCountTextView.visibility = View.GONE

        // When selected, the badge is recolored here, but its text is left as it already was.
        if (selected) {
            binding.checkMark.visibility = View.VISIBLE
            binding.statusTextView.visibility = View.VISIBLE
            binding.statusTextView.setBackgroundColor(Color.parseColor("#6280DF"))
        } else {
            binding.statusTextView.visibility = View.GONE
            binding.checkMark.visibility = View.GONE
        }
    }

    /**
     * Keyboard-edit binding for an action package: installed toggles the check mark and badge, and
     * the click posts an event instead of buying.
     */
    fun configure(actionPackage: ActionPackage, installed: Boolean) {
        this.actionPackage = actionPackage
        isEditKeyboardMode = true

        binding.initialTextView.text = "${actionPackage.name.first().uppercase(Locale.ROOT)}"
        binding.nameTextView.text = actionPackage.name
        binding.metaTextView.text =
            itemView.context.getString(R.string.buy_card_unit, actionPackage.cardIds.size)

        if (installed) {
            binding.checkMark.visibility = View.VISIBLE
            binding.statusTextView.visibility = View.VISIBLE
            binding.statusTextView.setBackgroundColor(Color.parseColor("#6280DF"))
        } else {
            binding.statusTextView.visibility = View.GONE
            binding.checkMark.visibility = View.GONE
        }
    }

    /**
     * Gif counterpart of the keyboard-edit binding; the keyword count stays hidden for special
     * packages, as in the listing overload.
     */
    fun configure(gifPackage: GifPackage, installed: Boolean) {
        this.gifPackage = gifPackage
        isEditKeyboardMode = true

        binding.initialTextView.text = "${gifPackage.name.first().uppercase(Locale.ROOT)}"
        binding.nameTextView.text = gifPackage.name
        binding.metaTextView.text =
            itemView.context.getString(R.string.buy_word_unit, gifPackage.keywords.size)

        if (gifPackage.isSpecial()) {
            binding.metaTextView.visibility = View.GONE
        } else {
            binding.metaTextView.visibility = View.VISIBLE
        }

        if (installed) {
            binding.checkMark.visibility = View.VISIBLE
            binding.statusTextView.visibility = View.VISIBLE
            binding.statusTextView.setBackgroundColor(Color.parseColor("#6280DF"))
        } else {
            binding.statusTextView.visibility = View.GONE
            binding.checkMark.visibility = View.GONE
        }
    }

    /**
     * Custom package binding: the card count goes into packagesCountTextView instead of
     * metaTextView, and no status badge is shown.
     */
    fun configure(customPackage: ActionPackage) {
        actionPackage = customPackage
        isCustomPackage = true

        binding.initialTextView.text = "${customPackage.name.first().uppercase(Locale.ROOT)}"
        binding.nameTextView.text = customPackage.name
        binding.packagesCountTextView.text =
            itemView.context.getString(R.string.buy_card_unit, customPackage.cardIds.size)

        binding.statusTextView.visibility = View.GONE
        binding.metaTextView.visibility = View.GONE
        binding.packagesCountTextView.visibility = View.VISIBLE
    }

    /**
     * Runs only from the uninstall confirmation. Each keyboard containing the package id gets a
     * copy of its list without that id and is saved, then the package itself is deleted.
     */
    private fun deletePackage() {
        // Does nothing if no action package is bound.
        val ap = actionPackage ?: return
        val apId = ap.id
        DataManager.getKeyboards().forEach { keyboard: Keyboard ->
            if (keyboard.packages.contains(apId)) {
                val array = java.util.ArrayList<Int>()
                array.addAll(keyboard.packages)
                // remove drops only the first occurrence of the id. A list [3, 7, 3] with id 3
                // becomes [7, 3].
                array.remove(apId)
                keyboard.packages = array

                // Only keyboards that actually contained the id are written back.
                DataManager.addKeyboard(keyboard)
            }
        }
        // Keyboards are updated first, so none still lists the id when the package is removed.
        DataManager.deletePackage(ap)
    }
}
