/*
 * Inflates or wraps the cell_package layout and exposes its root ConstraintLayout and six
 * TextViews as final fields. Both inflate overloads end in bind, which looks up each child by id
 * in a fixed order and builds the instance only when all are found. A missing view stops the
 * lookup at that id and throws a NullPointerException naming it, so a holder never carries a null
 * field.
 */
package com.calnolix.foolkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnolix.foolkeyboard.R;

/**
 * Holds the views of R.layout.cell_package.
 */
public final class CellPackageBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind supplies it by casting the given view, so a root of another class
   * fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView checkMark;

  @NonNull
  public final TextView initialTextView;

  @NonNull
  public final TextView metaTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView packagesCountTextView;

  @NonNull
  public final TextView statusTextView;

  private CellPackageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView checkMark,
      @NonNull TextView initialTextView, @NonNull TextView metaTextView,
      @NonNull TextView nameTextView, @NonNull TextView packagesCountTextView,
      @NonNull TextView statusTextView) {
    this.rootView = rootView;
    this.checkMark = checkMark;
    this.initialTextView = initialTextView;
    this.metaTextView = metaTextView;
    this.nameTextView = nameTextView;
    this.packagesCountTextView = packagesCountTextView;
    this.statusTextView = statusTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static CellPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters built for it; attaching is done
    // by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPackageBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the view just tried.
    // Example: if checkMark is found but initialTextView is not, id is R.id.initialTextView and
    // the message ends with its resource name.
    missingId: {
      id = R.id.checkMark;
      TextView checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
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

      id = R.id.packagesCountTextView;
      TextView packagesCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (packagesCountTextView == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      return new CellPackageBinding((ConstraintLayout) rootView, checkMark, initialTextView,
          metaTextView, nameTextView, packagesCountTextView, statusTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
