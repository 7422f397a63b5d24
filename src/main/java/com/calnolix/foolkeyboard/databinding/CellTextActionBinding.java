/*
 * Inflates or wraps the cell_text_action layout and exposes its root ConstraintLayout plus a
 * MaterialCardView, two FrameLayouts, a TextView and two plain Views. The inflate overloads feed
 * the new root to bind, which fetches the six children in declaration order and creates the holder
 * only when all exist. The first missing child ends the lookup and is named in a
 * NullPointerException.
 */
package com.calnolix.foolkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.calnolix.foolkeyboard.R;

/**
 * Holds the views of R.layout.cell_text_action.
 */
public final class CellTextActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView deleteCardView;

  @NonNull
  public final FrameLayout lineView;

  /**
   * Held as a plain View, so only View methods apply without a cast; the same holds for
   * textViewColor.
   */
  @NonNull
  public final View lineViewColor;

  @NonNull
  public final FrameLayout textContainer;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View textViewColor;

  private CellTextActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView deleteCardView, @NonNull FrameLayout lineView,
      @NonNull View lineViewColor, @NonNull FrameLayout textContainer, @NonNull TextView textView,
      @NonNull View textViewColor) {
    this.rootView = rootView;
    this.deleteCardView = deleteCardView;
    this.lineView = lineView;
    this.lineViewColor = lineViewColor;
    this.textContainer = textContainer;
    this.textView = textView;
    this.textViewColor = textViewColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTextActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached and then adds the root itself when attachToParent is true; parent is
   * still passed so the root's layout parameters come from it.
   */
  @NonNull
  public static CellTextActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_text_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTextActionBinding bind(@NonNull View rootView) {
    int id;
    // The label lets every null check share one failure path: break skips the return and lands on
    // the throw with id set to the failing lookup. If deleteCardView through textContainer exist
    // but textView does not, the message names textView and textViewColor is never searched.
    missingId: {
      id = R.id.deleteCardView;
      MaterialCardView deleteCardView = ViewBindings.findChildViewById(rootView, id);
      if (deleteCardView == null) {
        break missingId;
      }

      id = R.id.lineView;
      FrameLayout lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.lineViewColor;
      View lineViewColor = ViewBindings.findChildViewById(rootView, id);
      if (lineViewColor == null) {
        break missingId;
      }

      id = R.id.textContainer;
      FrameLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textViewColor;
      View textViewColor = ViewBindings.findChildViewById(rootView, id);
      if (textViewColor == null) {
        break missingId;
      }

      // Casting the root requires it to be a ConstraintLayout.
      return new CellTextActionBinding((ConstraintLayout) rootView, deleteCardView, lineView,
          lineViewColor, textContainer, textView, textViewColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
