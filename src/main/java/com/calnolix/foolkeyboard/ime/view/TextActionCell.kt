/*
 * Shows one text row in a RecyclerView list of actions, with a divider and a delete button, and
 * reports user input through the default EventBus. Either configure overload must run first,
 * because both store the action that the delete click and play() read. play() grows two color
 * overlays, over the text and then over the divider, and then posts a play event carrying this
 * row's adapter position.
 */
package com.calnolix.foolkeyboard.ime.view

import android.content.res.Resources
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.calnolix.foolkeyboard.databinding.CellTextActionBinding
import com.calnolix.foolkeyboard.event.DeleteActionEvent
import com.calnolix.foolkeyboard.event.PlayActionEvent
import com.calnolix.foolkeyboard.extension.fromIphone11PointToDp
import com.calnolix.foolkeyboard.extension.px
import com.calnolix.foolkeyboard.extension.singleClick
import com.calnolix.foolkeyboard.model.Action
import org.greenrobot.eventbus.EventBus

class TextActionCell(view: View) : RecyclerView.ViewHolder(view), ActionCell {
    /**
     * Binds lazily to itemView, but the first access happens in init, so the binding exists before
     * any configure call.
     */
    private val binding: CellTextActionBinding by lazy {
        CellTextActionBinding.bind(itemView)
    }
    /**
     * Stays null until a configure call, and while it is null, delete clicks and play() do
     * nothing.
     */
    var action: Action? = null

    init {
        // Reads the action at click time, so a reused holder reports the action it was most
        // recently bound to.
        binding.deleteCardView.singleClick {
            action?.let {
                EventBus.getDefault().post(DeleteActionEvent(it))
            }
        }
    }

    fun configure(action: Action, showLine: Boolean) {
        this.action = action
        binding.textView.text = action.content
        binding.lineView.visibility = if (showLine) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.deleteCardView.visibility = View.VISIBLE


        val textContainer = binding.textContainer
        val textContainerConstraintLayoutParams = textContainer.layoutParams as ConstraintLayout.LayoutParams
        // Caps the text container's width at the full system display width minus a 100-point
        // inset, not at the width of this view's parent.
        textContainerConstraintLayoutParams.matchConstraintMaxWidth = Resources.getSystem().displayMetrics.widthPixels - 100.fromIphone11PointToDp.px
        binding.textContainer.layoutParams = textContainerConstraintLayoutParams
    }

    fun setDeletable(deletable: Boolean) {
        binding.deleteCardView.visibility = if (deletable) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun configure(action: Action, lastOne: Boolean, firstOne: Boolean) {
        this.action = action

        // Resets both heights to zero on every bind, because holders are reused and play() may
        // have grown these overlays for an earlier row.
        binding.textViewColor.apply {
            val params = layoutParams
            params.height = 0
            layoutParams = params
        }
        binding.lineViewColor.apply {
            val params = layoutParams
            params.height = 0
            layoutParams = params
        }

        // Both branches set the bottom padding, so a reused holder does not keep the extra space
        // left by a previous last row.
        if (lastOne) {
            binding.root.setPadding(binding.root.paddingLeft, binding.root.paddingTop, binding.root.paddingRight, 6.fromIphone11PointToDp.px)
        } else {
            binding.root.setPadding(binding.root.paddingLeft, binding.root.paddingTop, binding.root.paddingRight, 0)
        }

        val textContainer = binding.textContainer
        val textContainerConstraintLayoutParams = textContainer.layoutParams as ConstraintLayout.LayoutParams
        textContainerConstraintLayoutParams.topMargin = if (firstOne) {
            6.fromIphone11PointToDp.px
        } else {
            0
        }
        textContainerConstraintLayoutParams.bottomMargin = if (lastOne) {
            6.fromIphone11PointToDp.px
        } else {
            0
        }
        textContainerConstraintLayoutParams.matchConstraintMaxWidth = Resources.getSystem().displayMetrics.widthPixels - 148.fromIphone11PointToDp.px
        binding.textContainer.layoutParams = textContainerConstraintLayoutParams


        binding.textView.text = action.content
        binding.lineView.visibility = if (lastOne) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    override fun play() {
        if (action == null) {
            return
        }
        // Each call's trailing lambda starts the next step, so the event is posted only from the
        // innermost callback, after the text and then the divider overlay have been handed to
        // PlayAnimation.
        PlayAnimation.animateHeight(binding.textViewColor, binding.textContainer.measuredHeight, 250L) {
            PlayAnimation.animateHeight(binding.lineViewColor, binding.lineView.measuredHeight, 250L) {
                EventBus.getDefault().post(PlayActionEvent(action!!, adapterPosition))
            }
        }
    }
}
