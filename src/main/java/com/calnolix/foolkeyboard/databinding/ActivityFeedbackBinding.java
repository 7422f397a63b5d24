/*
 * Gives typed access to the feedback screen's LinearLayout root, two EditTexts and a TextView.
 * inflate inflates detached, attaches to a parent only when asked and passes the root to bind.
 * bind finds the contact field, the content field and the save view in that order and throws on
 * the first one absent, so a returned binding always holds all three.
 */
package com.calnolix.foolkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnolix.foolkeyboard.R;

/**
 * Holds the views of R.layout.activity_feedback.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText contactEditText;

  @NonNull
  public final EditText contentEditText;

  @NonNull
  public final TextView saveTextView;

  /**
   * Private; bind is the only caller and passes views it has already found.
   */
  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText contactEditText,
      @NonNull EditText contentEditText, @NonNull TextView saveTextView) {
    this.rootView = rootView;
    this.contactEditText = contactEditText;
    this.contentEditText = contentEditText;
    this.saveTextView = saveTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root returned here is the layout's own root; the later addView
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // id is reset before each lookup; if both edit texts are missing, only contactEditText is
    // reported because it is checked first.
    missingId: {
      id = R.id.contactEditText;
      EditText contactEditText = ViewBindings.findChildViewById(rootView, id);
      if (contactEditText == null) {
        break missingId;
      }

      id = R.id.contentEditText;
      EditText contentEditText = ViewBindings.findChildViewById(rootView, id);
      if (contentEditText == null) {
        break missingId;
      }

      id = R.id.saveTextView;
      TextView saveTextView = ViewBindings.findChildViewById(rootView, id);
      if (saveTextView == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((LinearLayout) rootView, contactEditText, contentEditText,
          saveTextView);
    }
    // Runs only after a break, converting the failing ID to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
