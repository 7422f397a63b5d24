/*
 * Inflates or wraps the cell_timer layout and exposes its root LinearLayout and the single
 * timeTextView. Both inflate overloads end in bind, which finds timeTextView under the root or
 * throws a NullPointerException carrying that view's resource name.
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
 * Holds the views of R.layout.cell_timer.
 */
public final class CellTimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView timeTextView;

  private CellTimerBinding(@NonNull LinearLayout rootView, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added to parent afterwards only when attachToParent is
    // true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.cell_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTimerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout, else a ClassCastException is
      // thrown.
      return new CellTimerBinding((LinearLayout) rootView, timeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
