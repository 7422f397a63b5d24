/*
 * An input method whose panel turns pull gestures into a "draw, then send" flow. Overscroll
 * updates on the draw container go to updateOffset. A pull from the start side closes the two
 * halves of stage one, calls draw() on IMEViewModel and plays the opening animation. A pull from
 * the end side sends the result. A card result becomes a list of Actions: ActionCell plays them
 * one by one, chaining through PlayActionEvent into waitingQueue, and text actions are committed
 * to the editor. A keyword result is a GIF, committed as rich content or copied to the clipboard.
 * The state flags drawed, canSend, isPlaying and isSending are shared across these paths.
 */
package com.calnolix.foolkeyboard.ime

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.graphics.BitmapFactory
import android.inputmethodservice.InputMethodService
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.core.view.updateLayoutParams

import com.calnolix.foolkeyboard.DataManager
import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.curve_screen_adapt
import com.calnolix.foolkeyboard.databinding.ViewKeyboardInputBinding
import com.calnolix.foolkeyboard.event.PlayActionEvent
import com.calnolix.foolkeyboard.event.SelectKeyboardEvent
import com.calnolix.foolkeyboard.extension.fromIphone11PointToDp
import com.calnolix.foolkeyboard.extension.px
import com.calnolix.foolkeyboard.extension.singleClick
import com.calnolix.foolkeyboard.ime.model.IMEDrawResult
import com.calnolix.foolkeyboard.ime.view.ActionCell
import com.calnolix.foolkeyboard.ime.view.KeyboardAdapter
import com.calnolix.foolkeyboard.ime.view.StageAdapter
import com.calnolix.foolkeyboard.ime.viewmodel.IMEViewModel
import com.calnolix.foolkeyboard.model.Action
import com.calnolix.foolkeyboard.model.ActionType
import com.calnolix.foolkeyboard.settings_left_hand_key

import java.io.ByteArrayInputStream

import kotlin.math.abs
import kotlin.math.min

import com.tencent.mmkv.MMKV

import me.everything.android.ui.overscroll.IOverScrollState
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FoolKeyboard : InputMethodService() {
    /**
     * Inflated once and reused for every input view the system requests, so the same root view is
     * returned each time.
     */
    private val binding by lazy {
        ViewKeyboardInputBinding.inflate(layoutInflater)
    }
    private val adapter by lazy { StageAdapter() }
    private val keyboardAdapter by lazy { KeyboardAdapter() }
    private val viewModel by lazy { IMEViewModel() }
    /**
     * The last successful draw, holding either a card, a keyword, or both; it is kept even when a
     * later draw returns null.
     */
    private var currentResult: IMEDrawResult? = null
    /**
     * The Actions resolved from the drawn card's ids, in card order; ids that resolve to nothing
     * are left out.
     */
    private var currentActions = listOf<Action>()

    // Whether a card has already been drawn during the current pull
    private var drawed = false

    // Whether the current result can still be sent
    private var canSend = false
    /**
     * The halves can only be moved apart once the root has a measured height, so the first offset
     * update opens them to plus and minus half the height.
     */
    private var firstTime = true
    /**
     * True from the moment the first ActionCell starts playing until waitingQueue drains; while it
     * is set, every pull gesture is ignored.
     */
    private var isPlaying = false
    /**
     * Marks that playNextAction is already draining the queue, so further PlayActionEvents only
     * append.
     */
    private var isSending = false
    /**
     * Decided per editor in onStartInputView; it chooses between commitContent and the clipboard
     * in commitGif.
     */
    private var supportGif = false

    /**
     * The Actions reported by PlayActionEvent, consumed first in, first out by playNextAction.
     */
    private val waitingQueue = arrayListOf<Action>()

    override fun onCreate() {
        super.onCreate()
        // Registration makes the @Subscribe methods below receive events; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this)
    }

    /**
     * Because the binding is reused, the root is first removed from any earlier parent, since a
     * view cannot have two parents. Every call then reruns all three setup steps on the same
     * views.
     */
    override fun onCreateInputView(): View {
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        setupUI()
        setupActions()
        setupDraw()
        return binding.root
    }

    override fun onStartInput(attribute: EditorInfo?, restarting: Boolean) {
        super.onStartInput(attribute, restarting)
        // Gives the view model a chance to refresh its data at the start of each input session.
        viewModel.updateIfNeeded()
    }

    override fun onStartInputView(info: EditorInfo?, restarting: Boolean) {
        super.onStartInputView(info, restarting)
        if (info != null) {
            EditorInfoCompat.getContentMimeTypes(info).forEach { mime ->
                if (ClipDescription.compareMimeTypes(mime, "image/gif")) {
                    supportGif = true
                    return
                }
            }
            supportGif = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun setupUI() {
        // In left-hand mode, the draw container is pinned to the parent's start and the stage list
        // is placed to its right. Start constraints are set and end constraints cleared so the two
        // do not conflict.
        if (MMKV.defaultMMKV().getBoolean(settings_left_hand_key, false)) {
            binding.drawContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.UNSET
                marginEnd = 0
                marginStart = 4.fromIphone11PointToDp.px
            }
            binding.stageRecyclerView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                startToStart = ConstraintLayout.LayoutParams.UNSET
                startToEnd = binding.drawContainer.id
                endToStart = ConstraintLayout.LayoutParams.UNSET
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                marginEnd = 0
                marginStart = 6.fromIphone11PointToDp.px
            }
        }
        // The curved-screen option pads both sides by 22 points, converted to pixels.
        if (MMKV.defaultMMKV().getBoolean(curve_screen_adapt, false)) {
            val px = 22.fromIphone11PointToDp.px
            binding.root.setPadding(px, 0, px, 0)
        }
        // Falls back to a string resource when no keyboard has been chosen yet.
        binding.currentKeyboard.text = viewModel.currentKeyboard?.name ?: (getString(R.string.ime_no_keyboard))
        keyboardAdapter.viewModel = viewModel
        binding.stageRecyclerView.adapter = adapter
        binding.keyboardSelector.keyboardRecyclerView.adapter = keyboardAdapter
    }

    private fun setupActions() {
        // Loads the keyboards fresh on each tap, and hides the switch and keyboard buttons while
        // the selector is open. notifyDataSetChanged forces a rebind even when submitList receives
        // an equal list.
        binding.keyboardButton.singleClick {
            val keyboards = DataManager.getKeyboards()
            keyboardAdapter.submitList(keyboards)
            keyboardAdapter.notifyDataSetChanged()
            binding.switchButton.visibility = View.GONE
            binding.keyboardSelector.root.visibility = View.VISIBLE
            binding.keyboardButton.visibility = View.GONE
            binding.keyboardSelector.emptyIndicator.visibility =
                if (keyboards.isEmpty()) View.VISIBLE else View.GONE
        }

        // Closes the selector and restores the two buttons it hid.
        binding.keyboardSelector.moreButton.singleClick {
            binding.switchButton.visibility = View.VISIBLE
            binding.keyboardSelector.root.visibility = View.GONE
            binding.keyboardButton.visibility = View.VISIBLE
        }

        binding.switchButton.singleClick {
            // Passing false lets the switch move to any enabled input method, not only this one's
            // subtypes.
            switchToNextInputMethod(false)
        }
    }

    private fun setupDraw() {
        // Every state and offset change of the overscroll decorator goes to updateOffset.
        OverScrollDecoratorHelper.setUpOverScroll(
            binding.drawContainer
        ).setOverScrollUpdateListener { _, state, offset ->
            updateOffset(state, offset)
        }
    }

    /**
     * Maps pull distance to progress: rate = 2 * offset / height, and factor = min(|rate| / 0.08,
     * 1). For a height of 600 and an offset of 12, rate is 0.04 and factor is 0.5. The top half
     * then sits at -300 + 300 * 0.5 = -150 and the bottom half at 150. At an offset of 24 the
     * factor reaches 1 and both halves meet at 0.
     */
    private fun updateOffset(state: Int, offset: Float) {
        if (isPlaying) return
        if (viewModel.currentKeyboard == null) return
        val height = binding.root.height.toFloat()
        if (firstTime) {
            firstTime = false
            binding.stageOne.topSide.translationY = -height / 2
            binding.stageOne.bottomSide.translationY = height / 2
        }
        val rate = (2f * offset / height)
        val factor = min(abs(rate) / 0.08f, 1f)
        when (state) {
            // Returning to idle clears drawed, so the next pull can draw again.
            IOverScrollState.STATE_IDLE -> {
                drawed = false
            }
            IOverScrollState.STATE_DRAG_START_SIDE -> {
                // Only one draw per pull: once drawed is set, further start-side updates are
                // ignored until bounce-back or idle clears it.
                if (drawed) return
                binding.switchButton.visibility = View.GONE
                binding.middleImageView.setImageResource(R.drawable.ic_draw_card_mark)
                binding.stageOne.topSide.translationY = -height / 2 + height / 2f * factor
                binding.stageOne.bottomSide.translationY = height / 2f - height / 2f * factor
                // A draw fires only when the halves fully close, which is a factor of 1.
                if (factor >= 1f && !drawed) {
                    drawed = true
                    playRotateAnimation()
                    draw()
                }
            }
            IOverScrollState.STATE_DRAG_END_SIDE -> {
                binding.switchButton.visibility = View.GONE
                binding.middleImageView.setImageResource(R.drawable.ic_send)
                // A card with resolved actions takes priority. A keyword result sends its GIF
                // instead. A card with no resolved actions and no keyword sends nothing.
                if (factor >= 1f && !isPlaying) {
                    if (currentResult?.card != null && currentActions.isNotEmpty()) {
                        playActions()
                    } else if (currentResult?.keyword != null) {
                        commitGif()
                    }
                }
            }
            IOverScrollState.STATE_BOUNCE_BACK -> {
                // With no draw yet, the halves follow the finger back open during bounce-back, and
                // the switch button returns.
                if (!drawed && rate >= 0f) {
                    binding.switchButton.visibility = View.VISIBLE
                    binding.stageOne.topSide.translationY = -height / 2 + height / 2f * factor
                    binding.stageOne.bottomSide.translationY = height / 2f - height / 2f * factor
                }
                // After a draw, drawed is cleared only once the bounce-back reaches offset 0.
                if (offset == 0f && drawed) {
                    drawed = false
                }
            }
        }
    }

    private fun draw() {
        // Actions and canSend are reset before drawing. If the view model returns null, nothing
        // becomes sendable, but render still shows the previous result.
        currentActions = listOf()
        canSend = false
        viewModel.draw().apply {
            if (this != null) {
                // update result
                canSend = true
                currentResult = this
                this.card?.let {
                    // fetch actions
                    val acts = mutableListOf<Action>()
                    // Custom packages look up ids in the custom-action store and others in the
                    // built-in one. The `?: continue` skips ids the store does not return.
                    if (it.actionPackage.isCustomPackage()) {
                        for (id in it.card.actionIds) {
                            acts.add(
                                DataManager.getCustomAction(id) ?: continue
                            )
                        }
                    } else {
                        for (id in it.card.actionIds) {
                            acts.add(
                                DataManager.getAction(id) ?: continue
                            )
                        }
                    }
                    currentActions = acts
                }
            }
        }
        render()
    }

    /**
     * Both branches run in order. If a result has both a card and a keyword, the keyword branch
     * runs last and its visibility settings win.
     */
    private fun render() {
        binding.sourceTextView.visibility = View.GONE
        currentResult?.let {
            if (it.card != null) {
                // Draw actions
                binding.sourceTextView.visibility = View.VISIBLE
                binding.sourceTextView.text =
                    getString(R.string.ime_source, it.card.actionPackage.name)
                adapter.submitList(currentActions)
                adapter.notifyDataSetChanged()
                binding.stageRecyclerView.visibility = View.VISIBLE
                binding.gifImageView.visibility = View.GONE
                binding.gifLoadingIndicator.visibility = View.GONE
                binding.gifLoadFailedTextView.visibility = View.GONE
            }
        }
        currentResult?.let {
            if (it.keyword != null) {
                // Draw gif
                binding.sourceTextView.visibility = View.VISIBLE
                binding.sourceTextView.text =
                    getString(R.string.ime_source, it.keyword.gifPackage.name)
                binding.stageRecyclerView.visibility = View.GONE
                // Clears any previous image and shows the loading indicator until the fetch
                // callback runs.
                binding.gifImageView.setImageResource(0)
                binding.gifImageView.visibility = View.VISIBLE
                binding.gifLoadingIndicator.visibility = View.VISIBLE
                binding.gifLoadFailedTextView.visibility = View.GONE
                // Inside this callback, `it` is the fetched byte array, not the keyword.
                // BitmapFactory decodes the bytes into a single bitmap.
                viewModel.fetchGif(it.keyword) {
                    binding.gifLoadingIndicator.visibility = View.GONE
                    if (it != null) {
                        val imageStream = ByteArrayInputStream(it)
                        val bmp = BitmapFactory.decodeStream(imageStream)
                        binding.gifImageView.setImageBitmap(bmp)
                    } else {
                        // No gif data was delivered
                        binding.gifLoadFailedTextView.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Shows the circle and spins it; when the spin ends, stage two replaces stage one.
     */
    private fun playRotateAnimation() {
        val anim = AnimationUtils.loadAnimation(applicationContext, R.anim.rotate)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                playStageTwoAnimation()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        binding.stageOne.circle.visibility = View.VISIBLE
        binding.stageOne.circle.startAnimation(anim)
    }

    private fun playStageTwoAnimation() {
        binding.stageOne.root.visibility = View.GONE
        binding.stageTwo.root.visibility = View.VISIBLE
        // Counts the left and right end callbacks; the panel resets only after both have fired.
        var finishedCount = 2

        val leftAnim = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_left)
        leftAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                finishedCount -= 1
                if (finishedCount == 0) {
                    resetAnimation()
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        binding.stageTwo.leftSide.startAnimation(leftAnim)
        binding.stageTwo.leftSideCircle.startAnimation(leftAnim)

        val rightAnim = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_right)
        rightAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                finishedCount -= 1
                if (finishedCount == 0) {
                    resetAnimation()
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        binding.stageTwo.rightSide.startAnimation(rightAnim)
        binding.stageTwo.rightSideCircle.startAnimation(rightAnim)
    }

    /**
     * Restores stage one with its halves fully open and the circle hidden, ready for the next
     * pull.
     */
    private fun resetAnimation() {
        val height = binding.root.height.toFloat()
        binding.stageOne.topSide.translationY = -height / 2
        binding.stageOne.bottomSide.translationY = height / 2
        binding.stageOne.circle.visibility = View.GONE
        binding.stageOne.root.visibility = View.VISIBLE
        binding.stageTwo.root.visibility = View.GONE
        binding.switchButton.visibility = View.VISIBLE
    }

    /**
     * When nothing is sendable, the gesture just sends the editor's default action. Otherwise it
     * plays the first cell, whose completion continues the chain through PlayActionEvent.
     */
    private fun playActions() {
        if (isPlaying) return
        if (!canSend) {
            sendDefaultEditorAction(true)
            return
        }
        binding.stageRecyclerView.scrollToPosition(0)
        // If the first ViewHolder is not laid out yet, the lookup returns null, so nothing plays
        // and isPlaying stays false.
        val firstCell =
            binding.stageRecyclerView.findViewHolderForAdapterPosition(0) as? ActionCell
        firstCell?.let {
            isPlaying = true
            binding.switchButton.visibility = View.GONE
            it.play()
        }
    }

    /**
     * Drains waitingQueue recursively. On empty, every flag is cleared, including canSend, so the
     * same result cannot be sent twice.
     */
    private fun playNextAction() {
        if (waitingQueue.isEmpty()) {
            isPlaying = false
            isSending = false
            canSend = false
            binding.switchButton.visibility = View.VISIBLE
            return
        }

        val action = waitingQueue.removeFirst()
        when (action.type) {
            // Delay entries are consumed here without committing anything; the next entry follows
            // at once.
            ActionType.Delay.raw -> {
                playNextAction()
            }
            ActionType.Text.raw -> {
                // A cursor position of 1 places the cursor after the committed text. Each text
                // action is followed by the editor's default action.
                currentInputConnection.commitText(action.content, 1)
                sendDefaultEditorAction(true)
                playNextAction()
            }
        }
    }

    /**
     * Needs fetched GIF bytes and an unsent result. It writes the bytes to the shared directory
     * and uses the returned URI. When the editor accepts GIFs, it commits the content with a read
     * grant and sends; otherwise it puts the URI on the clipboard and shows a paste hint.
     */
    private fun commitGif() {
        if (viewModel.gifData == null) {
            Toast.makeText(baseContext, "贴图正在加载中，请稍候", Toast.LENGTH_LONG).show()
            return
        }
        // Check if send once already
        if (!canSend) {
            if (supportGif) {
                Toast.makeText(baseContext, "贴图正在加载中，请稍候", Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(baseContext, "贴图已复制，请在上方输入栏「粘贴」即可发送", Toast.LENGTH_LONG).show()
            }
            return
        }
        // If the shared-directory write returns null, nothing is sent and canSend stays true.
        DataManager.addGifToSharedDir(baseContext, viewModel.gifData!!)?.let {
            if (supportGif) {
                val gifDesc = ClipDescription("糊弄键盘", arrayOf("image/gif"))
                val info = InputContentInfoCompat(it, gifDesc, null)
                InputConnectionCompat.commitContent(
                    currentInputConnection,
                    currentInputEditorInfo,
                    info,
                    InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION,
                    null
                )
                sendDefaultEditorAction(true)
            } else {
                val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cm.setPrimaryClip(ClipData.newUri(contentResolver, "糊弄键盘", it))
                Toast.makeText(baseContext, "贴图已复制，请在上方输入栏「粘贴」即可发送", Toast.LENGTH_LONG).show()
            }
            // Cleared after either delivery path, so further pulls only show the hint toast.
            canSend = false
        }
    }

    /**
     * Delivered on the main thread because it changes views. A null keyboard closes the selector
     * and shows a fixed label but leaves the view model's keyboard unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKeyboardSelected(event: SelectKeyboardEvent) {
        if (event.keyboard != null) {
            viewModel.useKeyboard(event.keyboard)
            binding.keyboardSelector.root.visibility = View.GONE
            binding.keyboardButton.visibility = View.VISIBLE
            binding.switchButton.visibility = View.VISIBLE
            binding.currentKeyboard.text = event.keyboard.name
        } else {
            binding.keyboardSelector.root.visibility = View.GONE
            binding.keyboardButton.visibility = View.VISIBLE
            binding.switchButton.visibility = View.VISIBLE
            binding.currentKeyboard.text = "选择盲盒"
        }
    }

    /**
     * Each played cell reports here. The cell at position + 1 is then played, if it is laid out;
     * when position + 1 equals the list size, the lookup finds no holder. The action is queued,
     * and only the event that finds isSending false starts draining.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayAction(event: PlayActionEvent) {
        if (event.position < adapter.currentList.size) {
            binding.stageRecyclerView.scrollToPosition(event.position + 1)
            val nextCell = binding.stageRecyclerView.findViewHolderForAdapterPosition(event.position + 1) as? ActionCell
            nextCell?.play()
        }
        waitingQueue.add(event.action)
        if (!isSending) {
            isSending = true
            playNextAction()
        }
    }
}
