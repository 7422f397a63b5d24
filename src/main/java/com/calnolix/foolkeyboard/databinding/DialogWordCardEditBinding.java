/*
 * Inflates or wraps the dialog_word_card_edit layout and exposes its root LinearLayout with a
 * TextView, an EditText, two FrameLayouts and two RecyclerViews. Both inflate overloads send the
 * new root to bind, which finds the six children one by one and creates the holder only when all
 * exist. The first one not found aborts the lookup with a NullPointerException carrying its
 * resource name.
 */
package com.calnolix.foolkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnolix.foolkeyboard.R;

/**
 * Holds the views of R.layout.dialog_word_card_edit.
 */
public final class DialogWordCardEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clockTextView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final FrameLayout stageContainer;

  @NonNull
  public final RecyclerView stageRecyclerView;

  @NonNull
  public final FrameLayout timerContainer;

  @NonNull
  public final RecyclerView timerRecyclerView;

  private DialogWordCardEditBinding(@NonNull LinearLayout rootView, @NonNull TextView clockTextView,
      @NonNull EditText editText, @NonNull FrameLayout stageContainer,
      @NonNull RecyclerView stageRecyclerView, @NonNull FrameLayout timerContainer,
      @NonNull RecyclerView timerRecyclerView) {
    this.rootView = rootView;
    this.clockTextView = clockTextView;
    this.editText = editText;
    this.stageContainer = stageContainer;
    this.stageRecyclerView = stageRecyclerView;
    this.timerContainer = timerContainer;
    this.timerRecyclerView = timerRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's own layout attributes have no parent to build layout
   * parameters from.
   */
  @NonNull
  public static DialogWordCardEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWordCardEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach; attaching, when requested, is the addView call below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_word_card_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWordCardEditBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each miss breaks here with id at that view. If clockTextView
    // and editText exist but stageContainer does not, the message names stageContainer and the
    // three later ids are never searched.
    missingId: {
      id = R.id.clockTextView;
      TextView clockTextView = ViewBindings.findChildViewById(rootView, id);
      if (clockTextView == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.stageContainer;
      FrameLayout stageContainer = ViewBindings.findChildViewById(rootView, id);
      if (stageContainer == null) {
        break missingId;
      }

      id = R.id.stageRecyclerView;
      RecyclerView stageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stageRecyclerView == null) {
        break missingId;
      }

      id = R.id.timerContainer;
      FrameLayout timerContainer = ViewBindings.findChildViewById(rootView, id);
      if (timerContainer == null) {
        break missingId;
      }

      id = R.id.timerRecyclerView;
      RecyclerView timerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (timerRecyclerView == null) {
        break missingId;
      }

      // Reached only after all six lookups; the cast requires the root to be a LinearLayout.
      return new DialogWordCardEditBinding((LinearLayout) rootView, clockTextView, editText,
          stageContainer, stageRecyclerView, timerContainer, timerRecyclerView);
    }
    // The resource name of the failing id, in package:type/entry form, is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
