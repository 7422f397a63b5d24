/*
 * Edits an existing custom package or creates a new one, keeping unsaved cards in pendingCards
 * until save. onCreate decodes the package JSON from the intent and loads each card's stored
 * actions into an ActionCardEdit. The two EventBus handlers change that list and set cardsChanged.
 * New cards get negative ids from currentCardId, counting down from -1. save writes actions, then
 * cards, then the package, and only then deletes removed cards, so cancelling leaves stored data
 * untouched.
 */
package com.calnolix.foolkeyboard.pooledit.view

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.calnolix.foolkeyboard.DataManager
import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.databinding.ActivityPoolEditBinding
import com.calnolix.foolkeyboard.event.ActionCardCommittedEvent
import com.calnolix.foolkeyboard.event.ActionCardEditDeletedEvent
import com.calnolix.foolkeyboard.event.CustomPackageChangedEvent
import com.calnolix.foolkeyboard.extension.singleClick
import com.calnolix.foolkeyboard.model.Action
import com.calnolix.foolkeyboard.model.ActionCard
import com.calnolix.foolkeyboard.model.ActionPackage
import com.calnolix.foolkeyboard.pooledit.model.ActionCardEdit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

class PoolEditActivity: AppCompatActivity() {

    companion object {
        const val PACKAGE_KEY = "custom_package"
    }

    private val binding by lazy { ActivityPoolEditBinding.inflate(layoutInflater) }
    private val adapter: PoolEditAdapter by lazy { PoolEditAdapter() }

    /**
     * Set by both event handlers and never reset; canSave, close and save all read it.
     */
    private var cardsChanged = false
    private var customPackage: ActionPackage? = null
    private val pendingCards: MutableList<ActionCardEdit> = mutableListOf()
    /**
     * Holds only positive ids of stored cards removed while editing; their cards and actions are
     * deleted from DataManager only at the end of save.
     */
    private val deletedCardIds: MutableList<Int> = mutableListOf()

    // avoid conflict id for custom card & action
    private var currentCardId: Int = -1

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with the register call in onCreate, so the handlers stop receiving events once the
        // activity is gone.
        EventBus.getDefault().unregister(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        EventBus.getDefault().register(this)

        // Without this extra the screen is in create mode: customPackage stays null, pendingCards
        // stays empty and reloadData is not called.
        val ps = intent.getStringExtra(PACKAGE_KEY)
        if (ps != null) {
            val p: ActionPackage? = Gson().fromJson(ps, ActionPackage::class.java)
            customPackage = p
            p?.cardIds?.let { cardIds ->
                for (id in cardIds) {
                    // A card or action id that DataManager cannot find is skipped, so a package
                    // listing three card ids with one missing loads two cards.
                    DataManager.getCustomCard(id)?.let { card ->
                        val actions = mutableListOf<Action>()
                        for (id in card.actionIds) {
                            DataManager.getCustomAction(id)?.let {  a ->
                                actions.add(a)
                            }
                        }

                        val c = ActionCardEdit(card.id, card.name, actions)
                        pendingCards.add(c)
                    }
                }
            }

            reloadData()
        }

        setupUI()
        setupActions()
    }

    private fun setupUI() {
        customPackage?.let {
            binding.nameEditText.setText(it.name)
            // The badge shows the first character uppercased, e.g. "pets" gives "P".
            val initial = it.name.first().uppercase()
            binding.initialTextView.text = initial
            binding.titleTextView.text = getString(R.string.package_edit_title)
            binding.deleteContainer.visibility = View.VISIBLE
        } ?: run {
            binding.titleTextView.text = getString(R.string.package_create_title)
            binding.deleteContainer.visibility = View.GONE
        }

        // name edit
        binding.nameEditText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // update name
                if (binding.nameEditText.text.isNotEmpty()) {
                    // The badge and the save colour are refreshed only here, on the Done action,
                    // not on each keystroke.
                    val initial = binding.nameEditText.text.first().uppercase()
                    binding.initialTextView.text = initial
                } else {
                    binding.initialTextView.text = "\uD83E\uDD74"
                }
                updateSaveStatus()

                // hide keyboard
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding.nameEditText.windowToken, 0)
                // Returning true consumes Done; other actions return false and are handled
                // normally.
                true
            } else {
                false
            }
        }

        // cards
        binding.recyclerView.adapter = adapter
        updateUI()
    }

    private fun updateUI() {
        if (pendingCards.isEmpty()) {
            binding.hintTextView.text = getString(R.string.package_contain)
        } else {
            // With three pending cards, the count 3 fills the format argument of
            // package_contain_unit.
            binding.hintTextView.text = getString(R.string.package_contain_unit, pendingCards.size)
        }

        updateSaveStatus()
    }

    private fun setupActions() {
        binding.closeImageView.singleClick { close() }
        binding.saveTextView.singleClick { save() }
        binding.addCard.singleClick {
            // Null is the create path; onActionCardCommitted treats a commit with no card as a new
            // card.
            WordCardEditDialog.newInstance(null)
                .show(supportFragmentManager, "card_edit")
        }
        binding.deleteTextView.singleClick {
            val builder = AlertDialog.Builder(this, R.style.AlertTheme)
            builder.setMessage(R.string.package_delete_warn)
                .setPositiveButton(R.string.global_confirm) { _, _ ->
                    customPackage?.let {
                        // In create mode nothing is stored yet, so confirming only closes the
                        // screen.
                        deletePackage()
                    }

                    finish()
                }
                .setNegativeButton(R.string.global_cancel, null)
                .show()
        }
    }

    /**
     * Needs at least one card and a non-blank name; an existing package also needs a name or card
     * change, e.g. editing "A" with the name untouched and cardsChanged false returns false.
     */
    private fun canSave(): Boolean {
        val nameChanged = binding.nameEditText.text.toString() != customPackage?.name
        val nameValid = !binding.nameEditText.text.isNullOrBlank()
        val cardValid = pendingCards.isNotEmpty()

        if (!cardValid) {
            return false
        }

        return if (customPackage != null) {
            nameValid && (nameChanged || cardsChanged)
        } else {
            nameValid
        }
    }

    private fun updateSaveStatus() {
        if (canSave()) {
            binding.saveTextView.setTextColor(getColor(R.color.text_color))
        } else {
            binding.saveTextView.setTextColor(getColor(R.color.disabled_text_color))
        }
    }

    private fun close() {
        val nameChanged = if (customPackage != null) {
            binding.nameEditText.text.toString() != customPackage?.name
        } else {
            false
        }

        // Asks before discarding whenever something could be saved or was changed; in create mode
        // a typed name with no cards neither can be saved nor counts as changed, so the screen
        // closes at once.
        if (canSave() || cardsChanged || nameChanged) {
            AlertDialog.Builder(this, R.style.AlertTheme)
                .setMessage(R.string.global_discard_edit)
                .setPositiveButton(R.string.global_confirm) { _, _ ->
                    finish()
                }
                .setNegativeButton(R.string.global_cancel, null)
                .show()
        } else {
            finish()
        }
    }

    private fun save() {
        if (!canSave()) {
            return
        }

        val p = customPackage
        // Card edits or a new package rewrite every card and action; a rename-only edit keeps the
        // stored card ids, price and version.
        if (cardsChanged || p == null) {
            val newCardIds = mutableListOf<Int>()
            for(edit in pendingCards) {
                val newActionIds = mutableListOf<Int>()
                for (action in edit.actions) {
                    // Negative ids were never stored, so such actions get a fresh id; the others
                    // are written again under their own id.
                    if (action.id < 0) {
                        val newId = DataManager.nextCustomActionId()
                        val savedAction = Action(newId, action.type, action.content)
                        DataManager.addCustomAction(savedAction)
                        newActionIds.add(newId)
                    } else {
                        DataManager.addCustomAction(action)
                        newActionIds.add(action.id)
                    }
                }
                if (edit.id < 0) {
                    val newId = DataManager.nextCustomCardId()
                    // The card's name is its id as text, e.g. card 12 is named "12".
                    val savedCard = ActionCard(newId, newId.toString(), newActionIds, 0)
                    DataManager.addCustomCard(savedCard)
                    newCardIds.add(newId)
                } else {
                    val savedCard = ActionCard(edit.id, edit.id.toString(), newActionIds, 0)
                    DataManager.addCustomCard(savedCard)
                    newCardIds.add(edit.id)
                }
            }

            // An existing package keeps its id, but this path writes price 0.0 and version 0
            // instead of the stored values.
            val newId = p?.id ?: DataManager.nextCustomPackageId()
            val newP = ActionPackage(newId,
                binding.nameEditText.text.toString(),
                newCardIds, 0.0, Date().time, 0)
            DataManager.addCustomPackage(newP)
            EventBus.getDefault().post(CustomPackageChangedEvent(newP, false))

            // clean up
            if (deletedCardIds.isNotEmpty()) {
                for (id in deletedCardIds) {
                    DataManager.getCustomCard(id)?.let {
                        for (aid in it.actionIds) {
                            DataManager.deleteCustomAction(aid)
                        }
                    }

                    DataManager.deleteCustomCard(id)
                }
            }
        } else {
            val newP = ActionPackage(p.id,
                binding.nameEditText.text.toString(),
                p.cardIds,  p.price, Date().time, p.version)
            DataManager.addCustomPackage(newP)
            EventBus.getDefault().post(CustomPackageChangedEvent(newP, false))
        }

        finish()
    }

    private fun reloadData() {
        val cards = mutableListOf<ActionCardEdit>()
        cards.addAll(pendingCards)
        // A new list instance is submitted because ListAdapter ignores a list identical to the one
        // it already holds.
        adapter.submitList(cards)
    }

    private fun deletePackage() {
        val pkg = customPackage ?: return
        val id = pkg.id

        // Each keyboard that lists this package is rewritten without it before the package itself
        // is deleted.
        for (kb in DataManager.getKeyboards()) {
            if (!kb.packages.contains(id)) continue

            val newPkgIds = arrayListOf<Int>()
            newPkgIds.addAll(kb.packages)
            // remove on a MutableList<Int> removes the value id, not the element at index id.
            newPkgIds.remove(id)
            kb.packages = newPkgIds
            DataManager.addKeyboard(kb)
        }
        DataManager.deleteCustomPackage(pkg.id)
        EventBus.getDefault().post(CustomPackageChangedEvent(pkg, true))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionCardCommitted(e: ActionCardCommittedEvent) {
        // Any commit counts as a change, even one whose actions match the stored ones.
        cardsChanged = true

        e.card?.let { c ->
            val i = pendingCards.indexOfFirst { it.id == c.id }
            if (i >= 0) {
                pendingCards[i].actions = e.actions
                reloadData()
            }
        } ?: run {
            // The counter is used and then decremented, so the first new card is -1, named "-1",
            // and the next is -2.
            val c = ActionCardEdit(currentCardId, currentCardId.toString(), e.actions)
            pendingCards.add(c)
            reloadData()

            currentCardId -= 1
        }

        updateUI()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionCardDeleted(e: ActionCardEditDeletedEvent) {
        cardsChanged = true

        pendingCards.removeIf { it.id == e.card.id }
        // A card with a negative id was never stored, so it has nothing to delete on save.
        if (e.card.id > 0) {
            deletedCardIds.add(e.card.id)
        }

        reloadData()
        updateUI()
    }
}
