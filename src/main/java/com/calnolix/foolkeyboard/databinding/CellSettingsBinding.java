/*
 * Inflates or wraps the cell_settings layout and exposes its root LinearLayout, a SwitchCompat and
 * a title TextView. The inflate overloads hand the new root to bind, which checks optionSwitch
 * first and then titleTextView, and throws a NullPointerException naming the first one absent.
 */
package com.calnolix.foolkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnolix.foolkeyboard.R;

/**
 * Holds the views of R.layout.cell_settings.
 */
public final class CellSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat optionSwitch;

  @NonNull
  public final TextView titleTextView;

  private CellSettingsBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat optionSwitch,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.optionSwitch = optionSwitch;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied here rather than by the inflater, so a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.cell_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.optionSwitch;
      SwitchCompat optionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (optionSwitch == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast needs the root to be a LinearLayout.
      return new CellSettingsBinding((LinearLayout) rootView, optionSwitch, titleTextView);
    }
    // getResourceName turns the last id tried into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
