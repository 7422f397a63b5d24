/*
 * Gives typed access to a delay action cell whose root is a ConstraintLayout, holding two
 * FrameLayouts, a TextView, two plain Views and a MaterialCardView. inflate inflates detached,
 * optionally attaches and calls bind. bind looks up all six children in field order and throws a
 * NullPointerException naming the first absent ID, so every public field of a returned binding is
 * set.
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
 * Holds the views of R.layout.cell_delay_action.
 */
public final class CellDelayActionBinding implements ViewBinding {
  /**
   * The root is a ConstraintLayout, and getRoot returns it with that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout clockContainer;

  @NonNull
  public final TextView delayTextView;

  /**
   * Typed only as View, so any view class under this ID is accepted.
   */
  @NonNull
  public final View delayTextViewColor;

  @NonNull
  public final MaterialCardView deleteCardView;

  @NonNull
  public final FrameLayout lineView;

  @NonNull
  public final View lineViewColor;

  /**
   * Private; bind passes the six views it has found.
   */
  private CellDelayActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout clockContainer, @NonNull TextView delayTextView,
      @NonNull View delayTextViewColor, @NonNull MaterialCardView deleteCardView,
      @NonNull FrameLayout lineView, @NonNull View lineViewColor) {
    this.rootView = rootView;
    this.clockContainer = clockContainer;
    this.delayTextView = delayTextView;
    this.delayTextViewColor = delayTextViewColor;
    this.deleteCardView = deleteCardView;
    this.lineView = lineView;
    this.lineViewColor = lineViewColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellDelayActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellDelayActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view as the layout root; addView then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.cell_delay_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellDelayActionBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so if clockContainer is found but delayTextView is not,
    // the message names delayTextView and the remaining four views are never looked up.
    missingId: {
      id = R.id.clockContainer;
      FrameLayout clockContainer = ViewBindings.findChildViewById(rootView, id);
      if (clockContainer == null) {
        break missingId;
      }

      id = R.id.delayTextView;
      TextView delayTextView = ViewBindings.findChildViewById(rootView, id);
      if (delayTextView == null) {
        break missingId;
      }

      id = R.id.delayTextViewColor;
      View delayTextViewColor = ViewBindings.findChildViewById(rootView, id);
      if (delayTextViewColor == null) {
        break missingId;
      }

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

      // The cast requires the layout root to be a ConstraintLayout.
      return new CellDelayActionBinding((ConstraintLayout) rootView, clockContainer, delayTextView,
          delayTextViewColor, deleteCardView, lineView, lineViewColor);
    }
    // Only reached via break; the numeric ID becomes its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
