/*
 * Gives typed access to the answer screen's LinearLayout root and its three TextViews. Both
 * inflate overloads route through bind, which looks up each child by ID in turn. It either builds
 * the binding or throws naming the first ID it could not find, so a returned binding never holds a
 * missing view.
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
 * Holds the views of R.layout.activity_answer.
 */
public final class ActivityAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answerAd;

  @NonNull
  public final TextView answerWechat;

  @NonNull
  public final TextView questionTextView;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ActivityAnswerBinding(@NonNull LinearLayout rootView, @NonNull TextView answerAd,
      @NonNull TextView answerWechat, @NonNull TextView questionTextView) {
    this.rootView = rootView;
    this.answerAd = answerAd;
    this.answerWechat = answerWechat;
    this.questionTextView = questionTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and then added by hand, so the returned root is the
    // layout root, not parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnswerBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID tried, so after a break it names the missing view: with answerAd found
    // and answerWechat absent, the message names answerWechat.
    missingId: {
      id = R.id.answerAd;
      TextView answerAd = ViewBindings.findChildViewById(rootView, id);
      if (answerAd == null) {
        break missingId;
      }

      id = R.id.answerWechat;
      TextView answerWechat = ViewBindings.findChildViewById(rootView, id);
      if (answerWechat == null) {
        break missingId;
      }

      id = R.id.questionTextView;
      TextView questionTextView = ViewBindings.findChildViewById(rootView, id);
      if (questionTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityAnswerBinding((LinearLayout) rootView, answerAd, answerWechat,
          questionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
