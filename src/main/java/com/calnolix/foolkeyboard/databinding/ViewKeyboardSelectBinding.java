/*
 * Binds the view_keyboard_select layout: a ConstraintLayout root holding an image named
 * emptyIndicator, a RecyclerView and a card button. It can be inflated on its own or, as
 * ViewKeyboardInputBinding does, bound to an already inflated included subtree through bind. bind
 * checks all three children before constructing and throws with the name of the first one absent.
 */
package com.calnolix.foolkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.calnolix.foolkeyboard.R;

public final class ViewKeyboardSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView emptyIndicator;

  @NonNull
  public final RecyclerView keyboardRecyclerView;

  @NonNull
  public final MaterialCardView moreButton;

  private ViewKeyboardSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView emptyIndicator, @NonNull RecyclerView keyboardRecyclerView,
      @NonNull MaterialCardView moreButton) {
    this.rootView = rootView;
    this.emptyIndicator = emptyIndicator;
    this.keyboardRecyclerView = keyboardRecyclerView;
    this.moreButton = moreButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKeyboardSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKeyboardSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the inflated root that bind needs; attaching is done
    // separately with addView.
    View root = inflater.inflate(R.layout.view_keyboard_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKeyboardSelectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run emptyIndicator, keyboardRecyclerView, moreButton. If the last two are both
    // absent, only keyboardRecyclerView is reported, since the first null breaks straight to the
    // throw.
    missingId: {
      id = R.id.emptyIndicator;
      AppCompatImageView emptyIndicator = ViewBindings.findChildViewById(rootView, id);
      if (emptyIndicator == null) {
        break missingId;
      }

      id = R.id.keyboardRecyclerView;
      RecyclerView keyboardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardRecyclerView == null) {
        break missingId;
      }

      id = R.id.moreButton;
      MaterialCardView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root class throws
      // ClassCastException here, after all children were found.
      return new ViewKeyboardSelectBinding((ConstraintLayout) rootView, emptyIndicator,
          keyboardRecyclerView, moreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
