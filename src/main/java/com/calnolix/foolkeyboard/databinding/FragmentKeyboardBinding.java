/*
 * Inflates or wraps the fragment_keyboard layout and exposes its root LinearLayout with a
 * MaterialCardView, a TextView and a RecyclerView. Both inflate overloads end in bind, which looks
 * up addKeyboard, emptyIndicator and recyclerView in that order and builds the holder only when
 * all three are found. The first missing one is named in a thrown NullPointerException.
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
 * Holds the views of R.layout.fragment_keyboard.
 */
public final class FragmentKeyboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView addKeyboard;

  @NonNull
  public final TextView emptyIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentKeyboardBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView addKeyboard, @NonNull TextView emptyIndicator,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addKeyboard = addKeyboard;
    this.emptyIndicator = emptyIndicator;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only for layout parameters; attaching is done by the addView
   * below when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static FragmentKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeyboardBinding bind(@NonNull View rootView) {
    int id;
    // Each miss breaks out with id set to that view. If addKeyboard is found but emptyIndicator is
    // not, the message names emptyIndicator and recyclerView is not searched.
    missingId: {
      id = R.id.addKeyboard;
      MaterialCardView addKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (addKeyboard == null) {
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

      // The cast needs the root to be a LinearLayout.
      return new FragmentKeyboardBinding((LinearLayout) rootView, addKeyboard, emptyIndicator,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
