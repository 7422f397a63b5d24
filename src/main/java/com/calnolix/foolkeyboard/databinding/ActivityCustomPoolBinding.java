/*
 * Gives typed access to the custom pool screen's LinearLayout root, a MaterialCardView, a TextView
 * and a RecyclerView. Callers either inflate the layout, which always goes through bind, or bind
 * an existing view. bind looks up the three children in field order and throws a
 * NullPointerException naming the first missing ID, so the public fields are never null.
 */
package com.calnolix.foolkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.calnolix.foolkeyboard.R;

/**
 * Holds the views of R.layout.activity_custom_pool.
 */
public final class ActivityCustomPoolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView createCustomPackage;

  @NonNull
  public final TextView emptyIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only bind calls this, after checking each view.
   */
  private ActivityCustomPoolBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView createCustomPackage, @NonNull TextView emptyIndicator,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.createCustomPackage = createCustomPackage;
    this.emptyIndicator = emptyIndicator;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomPoolBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomPoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the root is added to parent afterwards when asked, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_custom_pool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomPoolBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is reassigned before each one, so a break leaves the
    // failing ID in id for the error message below.
    missingId: {
      id = R.id.createCustomPackage;
      // The lookup casts to the declared type, so the view under this ID must be a
      // MaterialCardView or subclass.
      MaterialCardView createCustomPackage = ViewBindings.findChildViewById(rootView, id);
      if (createCustomPackage == null) {
        break missingId;
      }

      id = R.id.emptyIndicator;
      TextView emptyIndicator = ViewBindings.findChildViewById(rootView, id);
      if (emptyIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityCustomPoolBinding((LinearLayout) rootView, createCustomPackage,
          emptyIndicator, recyclerView);
    }
    // Reached only by a break; getResourceName turns the numeric ID into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
