/*
 * Gives typed access to the keyboard edit screen's LinearLayout root and seven children: four
 * TextViews, a FrameLayout, an EditText and a RecyclerView. inflate always inflates without
 * attaching, adds the root to a parent on request and then calls bind. bind looks the children up
 * in field order and either builds the binding or throws a NullPointerException naming the first
 * ID it could not find, so no public field is ever null.
 */
package com.calnolix.foolkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnolix.foolkeyboard.R;

/**
 * Holds the views of R.layout.activity_keyboard_edit.
 */
public final class ActivityKeyboardEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a TextView, so the view under this ID must be a TextView or subclass whatever its
   * name says.
   */
  @NonNull
  public final TextView closeImageView;

  @NonNull
  public final FrameLayout deleteContainer;

  @NonNull
  public final TextView deleteTextView;

  @NonNull
  public final TextView initialTextView;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView saveTextView;

  /**
   * Reached only through bind once all seven views are found.
   */
  private ActivityKeyboardEditBinding(@NonNull LinearLayout rootView,
      @NonNull TextView closeImageView, @NonNull FrameLayout deleteContainer,
      @NonNull TextView deleteTextView, @NonNull TextView initialTextView,
      @NonNull EditText nameEditText, @NonNull RecyclerView recyclerView,
      @NonNull TextView saveTextView) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.deleteContainer = deleteContainer;
    this.deleteTextView = deleteTextView;
    this.initialTextView = initialTextView;
    this.nameEditText = nameEditText;
    this.recyclerView = recyclerView;
    this.saveTextView = saveTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeyboardEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeyboardEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root; addView then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_keyboard_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeyboardEditBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so on break id names the failing view; if both
    // deleteContainer and saveTextView are absent, deleteContainer is reported because it is
    // checked earlier.
    missingId: {
      id = R.id.closeImageView;
      TextView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.deleteContainer;
      // The generic lookup casts to FrameLayout here, so a different view type under this ID fails
      // with ClassCastException rather than null.
      FrameLayout deleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (deleteContainer == null) {
        break missingId;
      }

      id = R.id.deleteTextView;
      TextView deleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (deleteTextView == null) {
        break missingId;
      }

      id = R.id.initialTextView;
      TextView initialTextView = ViewBindings.findChildViewById(rootView, id);
      if (initialTextView == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.saveTextView;
      TextView saveTextView = ViewBindings.findChildViewById(rootView, id);
      if (saveTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityKeyboardEditBinding((LinearLayout) rootView, closeImageView,
          deleteContainer, deleteTextView, initialTextView, nameEditText, recyclerView,
          saveTextView);
    }
    // Only reached via break; the numeric ID becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
