/*
 * Inflates or wraps the fragment_package_pool layout and exposes its root LinearLayout with a
 * MaterialCardView and a RecyclerView. The inflate overloads pass the new root to bind, which
 * finds customPackageView and then recyclerView, and throws a NullPointerException naming the
 * first one missing.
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
 * Holds the views of R.layout.fragment_package_pool.
 */
public final class FragmentPackagePoolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView customPackageView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentPackagePoolBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView customPackageView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.customPackageView = customPackageView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPackagePoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPackagePoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the root joins parent only through the addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_package_pool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPackagePoolBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id at that view: if customPackageView is absent, the
    // message names it and recyclerView is not searched.
    missingId: {
      id = R.id.customPackageView;
      MaterialCardView customPackageView = ViewBindings.findChildViewById(rootView, id);
      if (customPackageView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new FragmentPackagePoolBinding((LinearLayout) rootView, customPackageView,
          recyclerView);
    }
    // getResourceName converts id to its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
