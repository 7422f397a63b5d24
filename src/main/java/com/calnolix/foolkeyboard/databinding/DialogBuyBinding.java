/*
 * Inflates or wraps the dialog_buy layout and exposes its root LinearLayout and five TextViews.
 * The inflate overloads build the view tree and pass it to bind, which collects the children in a
 * fixed order and returns a holder only when every one is found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.calnolix.foolkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnolix.foolkeyboard.R;

/**
 * Holds the views of R.layout.dialog_buy.
 */
public final class DialogBuyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buyTextView;

  @NonNull
  public final TextView countTextView;

  @NonNull
  public final TextView initialTextView;

  @NonNull
  public final TextView metaTextView;

  @NonNull
  public final TextView nameTextView;

  private DialogBuyBinding(@NonNull LinearLayout rootView, @NonNull TextView buyTextView,
      @NonNull TextView countTextView, @NonNull TextView initialTextView,
      @NonNull TextView metaTextView, @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.buyTextView = buyTextView;
    this.countTextView = countTextView;
    this.initialTextView = initialTextView;
    this.metaTextView = metaTextView;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true a non-null parent is needed, since the root is added by addView
   * rather than by the inflater; parent is still given to the inflater so layout parameters are
   * built for it.
   */
  @NonNull
  public static DialogBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it holds the one that failed. Example:
    // if buyTextView and countTextView are found but initialTextView is not, the message names
    // initialTextView.
    missingId: {
      id = R.id.buyTextView;
      TextView buyTextView = ViewBindings.findChildViewById(rootView, id);
      if (buyTextView == null) {
        break missingId;
      }

      id = R.id.countTextView;
      TextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      id = R.id.initialTextView;
      TextView initialTextView = ViewBindings.findChildViewById(rootView, id);
      if (initialTextView == null) {
        break missingId;
      }

      id = R.id.metaTextView;
      TextView metaTextView = ViewBindings.findChildViewById(rootView, id);
      if (metaTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DialogBuyBinding((LinearLayout) rootView, buyTextView, countTextView,
          initialTextView, metaTextView, nameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
