/*
 * Builds an ordered list of text and delay actions for an action card inside a bottom sheet. The
 * card arrives as JSON in the fragment arguments, and onCreate resolves its action ids through
 * DataManager into pendingActions. Text confirmed with the IME done key, or a delay picked from
 * the timer list and delivered as TimerOptionEvent, is appended with a fresh negative id, and
 * DeleteActionEvent removes entries. Each change is pushed to the stage adapter by reloadData. On
 * dismissal, a non-empty list is posted with the card as ActionCardCommittedEvent.
 */
package com.calnolix.foolkeyboard.pooledit.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.calnolix.foolkeyboard.DataManager
import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.databinding.DialogWordCardEditBinding
import com.calnolix.foolkeyboard.event.ActionCardCommittedEvent
import com.calnolix.foolkeyboard.event.DeleteActionEvent
import com.calnolix.foolkeyboard.event.TimerOptionEvent
import com.calnolix.foolkeyboard.extension.singleClick
import com.calnolix.foolkeyboard.model.Action
import com.calnolix.foolkeyboard.model.ActionCard
import com.calnolix.foolkeyboard.model.ActionType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WordCardEditDialog : BottomSheetDialogFragment() {

    private lateinit var binding: DialogWordCardEditBinding

    private val timerAdapter by lazy { TimerAdapter() }
    /**
     * Values offered by the timer picker; a picked value reaches submit(time) and is stored as its
     * decimal string.
     */
    private val timerOptions = arrayListOf(1, 2, 3, 4, 5, 6)

    private val stageAdapter by lazy { PoolEditStageAdapter() }

    /**
     * Working list shared by submit, deletion, reloadData and onDismiss; the stage adapter is
     * given copies of it.
     */
    private val pendingActions: MutableList<Action> = mutableListOf()
    private var customCard: ActionCard? = null

    // Negative placeholder id for newly created actions
    private var currentId = -1

    /**
     * The same list instance is posted, and if every action was deleted no event is posted at all.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (pendingActions.isNotEmpty()) {
            EventBus.getDefault().post(ActionCardCommittedEvent(customCard, pendingActions))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, which newInstance produces for a null card, customCard stays null and
        // the list starts empty.
        arguments?.getString(ACTION_CARD_KEY)?.let { cardJson ->
            val card = Gson().fromJson(cardJson, ActionCard::class.java)
            customCard = card
            card?.let {
                it.actionIds?.forEach { actionId ->
                    DataManager.getCustomAction(actionId)?.let { act ->
                        pendingActions.add(act)
                    }
                }
            }

            stageAdapter.submitList(pendingActions)
        }
        setStyle(STYLE_NORMAL, R.style.WordEditDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val dismissedDrawable = ColorDrawable(Color.BLACK)
        // Alpha is out of 255, so this is a light black scrim behind the sheet.
        dismissedDrawable.alpha = 60
        dialog.window?.setBackgroundDrawable(dismissedDrawable)
        dialog.setCanceledOnTouchOutside(true)
        (dialog as? BottomSheetDialog)?.behavior?.isDraggable = false
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogWordCardEditBinding.inflate(inflater, container, false)
        setupUI()
        setupActions()
        // The subscribers touch binding, so registration comes after inflation.
        EventBus.getDefault().register(this)
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        binding.editText.isFocusable = true
        binding.editText.requestFocus()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun setupUI() {
        binding.editText.showSoftInputOnFocus = true

        binding.editText.isFocusable = true
        binding.editText.requestFocus()
        // Focusing the text field hides the timer picker; tapping the clock does the reverse.
        binding.editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.timerContainer.visibility = View.GONE
            }
        }

        binding.timerRecyclerView.adapter = timerAdapter
        timerAdapter.submitList(timerOptions)

        binding.stageRecyclerView.adapter = stageAdapter
    }

    private fun setupActions() {
        binding.clockTextView.singleClick {
            binding.timerContainer.visibility = View.VISIBLE
            binding.editText.clearFocus()

            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.editText.windowToken, 0)
        }

        binding.editText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    // 下一个
                    val text = binding.editText.text.toString()
                    // A blank field turns the done key into a close action instead of adding an
                    // empty text action.
                    if (text.isNotBlank()) {
                        submit(text)
                        binding.editText.setText("")
                    } else {
                        // DONE
                        dismiss()
                    }
                    true
                }

                else -> false
            }
        }
    }

    private fun submit(text: String) {
        val action = Action(currentId, ActionType.Text.raw, text)
        pendingActions.add(action)
        reloadData()

        // Ids step -1, -2, -3 and so on, so each new action has a distinct id for the id-based
        // delete.
        currentId -= 1
    }

    private fun submit(time: Int) {
        val action = Action(currentId, ActionType.Delay.raw, time.toString())
        pendingActions.add(action)
        reloadData()

        currentId -= 1
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeOptionSelected(event: TimerOptionEvent) {
        // Hides the picker, returns focus to the field, appends the delay, then reopens the
        // keyboard.
        binding.timerContainer.visibility = View.GONE
        binding.editText.requestFocus()

        submit(event.time)

        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.editText, 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionDeleted(event: DeleteActionEvent) {
        // Matches by id, so loaded actions are removed by their stored id and new ones by their
        // negative id.
        pendingActions.removeIf { it.id == event.action.id }
        reloadData()
    }

    private fun reloadData() {
        // A fresh copy each time gives the adapter a new list instance, so the change registers
        // even though pendingActions is mutated in place.
        val snap = mutableListOf<Action>()
        snap.addAll(pendingActions)
        stageAdapter.submitList(snap) {
            // After the diff is applied, the last two rows are rebound and the view scrolls to the
            // end; with three actions, rows 2 and 1 are refreshed.
            stageAdapter.notifyItemChanged(snap.size - 1)
            stageAdapter.notifyItemChanged(snap.size - 2)
            binding.stageRecyclerView.scrollToPosition(snap.size - 1)
        }

        // The stage area is shown only while at least one action is pending.
        binding.stageContainer.visibility = if (snap.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    companion object {
        private const val ACTION_CARD_KEY = "action_card"

        /**
         * The card is serialized with Gson into the arguments and read back in onCreate; a null
         * card adds no arguments.
         */
        fun newInstance(customCard: ActionCard?): WordCardEditDialog {
            val dialog = WordCardEditDialog()

            customCard?.let {
                val bundle = Bundle().apply {
                    putString(ACTION_CARD_KEY, Gson().toJson(it))
                }
                dialog.arguments = bundle
            }

            return dialog
        }
    }
}
