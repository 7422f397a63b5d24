/*
 * Gives typed access to a card cell's LinearLayout root, a MaterialCardView and a nested
 * RecyclerView. The inflate overloads always inflate detached and then call bind. bind finds the
 * card view and the recycler in that order and throws naming the first one missing.
 */
package com.calnolix.foolkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.calnolix.foolkeyboard.R;

/**
 * Holds the views of R.layout.cell_card.
 */
public final class CellCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView deleteCardView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only bind builds instances, after both children are found.
   */
  private CellCardBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView deleteCardView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.deleteCardView = deleteCardView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached during inflation; when attachToParent is true the root is added afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCardBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so if both views are missing only deleteCardView is
    // reported.
    missingId: {
      id = R.id.deleteCardView;
      MaterialCardView deleteCardView = ViewBindings.findChildViewById(rootView, id);
      if (deleteCardView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new CellCardBinding((LinearLayout) rootView, deleteCardView, recyclerView);
    }
    // Reached only by a break; converts the ID to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
