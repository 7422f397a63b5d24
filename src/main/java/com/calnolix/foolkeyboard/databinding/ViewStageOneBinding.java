/*
 * Exposes three MaterialCardView children of view_stage_one, named topSide, bottomSide and circle,
 * under a ConstraintLayout root. ViewKeyboardInputBinding binds it to its stageOne subtree, and
 * standalone use goes through inflate. An instance is created only inside bind, once every child
 * has been found.
 */
package com.calnolix.foolkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.calnolix.foolkeyboard.R;

public final class ViewStageOneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView bottomSide;

  @NonNull
  public final MaterialCardView circle;

  @NonNull
  public final MaterialCardView topSide;

  private ViewStageOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView bottomSide, @NonNull MaterialCardView circle,
      @NonNull MaterialCardView topSide) {
    this.rootView = rootView;
    this.bottomSide = bottomSide;
    this.circle = circle;
    this.topSide = topSide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStageOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStageOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the inflated root instead of the parent; the parent argument still shapes
    // layout params, and attaching is a separate step.
    View root = inflater.inflate(R.layout.view_stage_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStageOneBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in the order bottomSide, circle, topSide. The first null breaks past
    // the return and reaches the throw with that child's id still in id.
    missingId: {
      id = R.id.bottomSide;
      MaterialCardView bottomSide = ViewBindings.findChildViewById(rootView, id);
      if (bottomSide == null) {
        break missingId;
      }

      id = R.id.circle;
      MaterialCardView circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.topSide;
      MaterialCardView topSide = ViewBindings.findChildViewById(rootView, id);
      if (topSide == null) {
        break missingId;
      }

      // All three children share one type, so swapping arguments would compile but label the wrong
      // card; the order must match the constructor.
      return new ViewStageOneBinding((ConstraintLayout) rootView, bottomSide, circle, topSide);
    }
    // The message carries the resource name of the missing id, e.g. ending in "id/circle" if
    // circle was the first not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
