/*
 * Inflates or wraps the cell_tool layout and exposes its root ConstraintLayout with a
 * MaterialCardView, an ImageView and three TextViews. Each inflate overload passes the new root to
 * bind, which looks up the five children in order and builds the holder only when none is absent.
 * The first absent child ends the lookup, and its resource name appears in a thrown
 * NullPointerException.
 */
package com.calnolix.foolkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.calnolix.foolkeyboard.R;

/**
 * Holds the views of R.layout.cell_tool.
 */
public final class CellToolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView actionCard;

  @NonNull
  public final TextView actionTextView;

  @NonNull
  public final ImageView coverImageView;

  @NonNull
  public final TextView descTextView;

  @NonNull
  public final TextView titleTextView;

  private CellToolBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView actionCard,
      @NonNull TextView actionTextView, @NonNull ImageView coverImageView,
      @NonNull TextView descTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.actionCard = actionCard;
    this.actionTextView = actionTextView;
    this.coverImageView = coverImageView;
    this.descTextView = descTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating without a parent leaves the root with no parent-derived layout parameters; use the
   * three-argument form to get them.
   */
  @NonNull
  public static CellToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so attaching happens only through the addView below.
    View root = inflater.inflate(R.layout.cell_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellToolBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out here with id naming the lookup that failed. If actionCard and
    // actionTextView exist but coverImageView does not, the exception names coverImageView and the
    // two later ids are not searched.
    missingId: {
      id = R.id.actionCard;
      MaterialCardView actionCard = ViewBindings.findChildViewById(rootView, id);
      if (actionCard == null) {
        break missingId;
      }

      id = R.id.actionTextView;
      TextView actionTextView = ViewBindings.findChildViewById(rootView, id);
      if (actionTextView == null) {
        break missingId;
      }

      id = R.id.coverImageView;
      ImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.descTextView;
      TextView descTextView = ViewBindings.findChildViewById(rootView, id);
      if (descTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new CellToolBinding((ConstraintLayout) rootView, actionCard, actionTextView,
          coverImageView, descTextView, titleTextView);
    }
    // getResourceName maps the id to its package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
