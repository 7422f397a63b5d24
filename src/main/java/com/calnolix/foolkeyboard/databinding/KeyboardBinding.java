/*
 * Wraps the keyboard layout, whose root is itself an android.inputmethodservice.KeyboardView, so
 * there are no child lookups and the binding only exposes that root.
 */
package com.calnolix.foolkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calnolix.foolkeyboard.R;

import java.util.Objects;

public final class KeyboardBinding implements ViewBinding {
  @NonNull
  private final android.inputmethodservice.KeyboardView rootView;

  private KeyboardBinding(@NonNull android.inputmethodservice.KeyboardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public android.inputmethodservice.KeyboardView getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardBinding bind(@NonNull View rootView) {
    // A null view throws NullPointerException with the message "rootView"; a non-null view of
    // another class fails on the cast below with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    return new KeyboardBinding((android.inputmethodservice.KeyboardView) rootView);
  }
}
