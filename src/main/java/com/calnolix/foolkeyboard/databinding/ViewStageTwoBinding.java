/*
 * Binds view_stage_two, whose ConstraintLayout root holds a left and a right LinearLayoutCompat
 * plus a MaterialCardView named for a circle on each side. ViewKeyboardInputBinding reaches it
 * through its stageTwo field after binding the included subtree; inflate offers standalone
 * creation. bind finds the four children in a fixed order and constructs the object only when none
 * is missing.
 */
package com.calnolix.foolkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.calnolix.foolkeyboard.R;

public final class ViewStageTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat leftSide;

  @NonNull
  public final MaterialCardView leftSideCircle;

  @NonNull
  public final LinearLayoutCompat rightSide;

  @NonNull
  public final MaterialCardView rightSideCircle;

  private ViewStageTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat leftSide, @NonNull MaterialCardView leftSideCircle,
      @NonNull LinearLayoutCompat rightSide, @NonNull MaterialCardView rightSideCircle) {
    this.rootView = rootView;
    this.leftSide = leftSide;
    this.leftSideCircle = leftSideCircle;
    this.rightSide = rightSide;
    this.rightSideCircle = rightSideCircle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStageTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStageTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value that bind takes; the caller's attach
    // request is honored afterward through addView.
    View root = inflater.inflate(R.layout.view_stage_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStageTwoBinding bind(@NonNull View rootView) {
    int id;
    // The order is leftSide, leftSideCircle, rightSide, rightSideCircle; the first null ends the
    // block, so later children go unchecked.
    missingId: {
      id = R.id.leftSide;
      LinearLayoutCompat leftSide = ViewBindings.findChildViewById(rootView, id);
      if (leftSide == null) {
        break missingId;
      }

      // The search covers the whole subtree under rootView, so bind does not require this circle
      // to sit inside leftSide, only that some descendant carries the id.
      id = R.id.leftSideCircle;
      MaterialCardView leftSideCircle = ViewBindings.findChildViewById(rootView, id);
      if (leftSideCircle == null) {
        break missingId;
      }

      id = R.id.rightSide;
      LinearLayoutCompat rightSide = ViewBindings.findChildViewById(rootView, id);
      if (rightSide == null) {
        break missingId;
      }

      id = R.id.rightSideCircle;
      MaterialCardView rightSideCircle = ViewBindings.findChildViewById(rootView, id);
      if (rightSideCircle == null) {
        break missingId;
      }

      // Arguments come in pairs of matching types, LinearLayoutCompat then MaterialCardView per
      // side, so swapping the sides would compile unnoticed.
      return new ViewStageTwoBinding((ConstraintLayout) rootView, leftSide, leftSideCircle,
          rightSide, rightSideCircle);
    }
    // Reports the first missing child by resource name, e.g. "id/rightSide" when the left pair was
    // found but rightSide was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
