/*
 * Gives typed access to an install cell's LinearLayout root and its single TextView. Inflation is
 * always detached and ends in bind, which throws naming installButton's ID if no such child
 * exists.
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
 * Holds the views of R.layout.cell_install.
 */
public final class CellInstallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so the view under this ID must be a TextView or subclass.
   */
  @NonNull
  public final TextView installButton;

  /**
   * Private; bind is the only caller.
   */
  private CellInstallBinding(@NonNull LinearLayout rootView, @NonNull TextView installButton) {
    this.rootView = rootView;
    this.installButton = installButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellInstallBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellInstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent afterwards on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_install, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellInstallBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break can only mean installButton is missing.
    missingId: {
      id = R.id.installButton;
      TextView installButton = ViewBindings.findChildViewById(rootView, id);
      if (installButton == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new CellInstallBinding((LinearLayout) rootView, installButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
