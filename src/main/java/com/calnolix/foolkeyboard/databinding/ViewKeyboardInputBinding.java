/*
 * Gives typed access to the sixteen named views of the view_keyboard_input layout; three of them
 * are held as nested bindings for the selector and the two stage sub-layouts. inflate builds the
 * tree and forwards its root to bind. bind looks up the children in a fixed order and hands each
 * included subtree to ViewKeyboardSelectBinding, ViewStageOneBinding or ViewStageTwoBinding. The
 * object is built only when every lookup succeeds, and its final fields stay tied to the tree
 * given to bind.
 */
package com.calnolix.foolkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.calnolix.foolkeyboard.R;

public final class ViewKeyboardInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView currentKeyboard;

  @NonNull
  public final TextView downTextView;

  @NonNull
  public final ScrollView drawContainer;

  @NonNull
  public final AppCompatImageView gifImageView;

  @NonNull
  public final TextView gifLoadFailedTextView;

  @NonNull
  public final CircularProgressIndicator gifLoadingIndicator;

  @NonNull
  public final MaterialCardView keyboardButton;

  /**
   * Held as a nested binding rather than a raw view, so its children are reached through it, e.g.
   * keyboardSelector.moreButton, and its root through getRoot().
   */
  @NonNull
  public final ViewKeyboardSelectBinding keyboardSelector;

  @NonNull
  public final AppCompatImageView middleImageView;

  /**
   * Typed as a plain View because bind only checks that a view with this id exists, so any view
   * class may carry it.
   */
  @NonNull
  public final View placeHolder;

  @NonNull
  public final TextView sourceTextView;

  /**
   * Nested binding for the stageOne subtree; its three cards are reached through this object.
   */
  @NonNull
  public final ViewStageOneBinding stageOne;

  @NonNull
  public final RecyclerView stageRecyclerView;

  /**
   * Nested binding for the stageTwo subtree; its side groups and circles are reached through this
   * object.
   */
  @NonNull
  public final ViewStageTwoBinding stageTwo;

  @NonNull
  public final MaterialCardView switchButton;

  @NonNull
  public final TextView upTextView;

  private ViewKeyboardInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currentKeyboard, @NonNull TextView downTextView,
      @NonNull ScrollView drawContainer, @NonNull AppCompatImageView gifImageView,
      @NonNull TextView gifLoadFailedTextView, @NonNull CircularProgressIndicator gifLoadingIndicator,
      @NonNull MaterialCardView keyboardButton, @NonNull ViewKeyboardSelectBinding keyboardSelector,
      @NonNull AppCompatImageView middleImageView, @NonNull View placeHolder,
      @NonNull TextView sourceTextView, @NonNull ViewStageOneBinding stageOne,
      @NonNull RecyclerView stageRecyclerView, @NonNull ViewStageTwoBinding stageTwo,
      @NonNull MaterialCardView switchButton, @NonNull TextView upTextView) {
    this.rootView = rootView;
    this.currentKeyboard = currentKeyboard;
    this.downTextView = downTextView;
    this.drawContainer = drawContainer;
    this.gifImageView = gifImageView;
    this.gifLoadFailedTextView = gifLoadFailedTextView;
    this.gifLoadingIndicator = gifLoadingIndicator;
    this.keyboardButton = keyboardButton;
    this.keyboardSelector = keyboardSelector;
    this.middleImageView = middleImageView;
    this.placeHolder = placeHolder;
    this.sourceTextView = sourceTextView;
    this.stageOne = stageOne;
    this.stageRecyclerView = stageRecyclerView;
    this.stageTwo = stageTwo;
    this.switchButton = switchButton;
    this.upTextView = upTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKeyboardInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKeyboardInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root that bind expects; the optional attach
    // happens through addView afterward.
    View root = inflater.inflate(R.layout.view_keyboard_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKeyboardInputBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, and a null result breaks out of this block. The throw below
    // therefore names the first absent view, and no later view is checked.
    missingId: {
      id = R.id.currentKeyboard;
      TextView currentKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (currentKeyboard == null) {
        break missingId;
      }

      id = R.id.downTextView;
      TextView downTextView = ViewBindings.findChildViewById(rootView, id);
      if (downTextView == null) {
        break missingId;
      }

      id = R.id.drawContainer;
      ScrollView drawContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawContainer == null) {
        break missingId;
      }

      id = R.id.gifImageView;
      AppCompatImageView gifImageView = ViewBindings.findChildViewById(rootView, id);
      if (gifImageView == null) {
        break missingId;
      }

      id = R.id.gifLoadFailedTextView;
      TextView gifLoadFailedTextView = ViewBindings.findChildViewById(rootView, id);
      if (gifLoadFailedTextView == null) {
        break missingId;
      }

      id = R.id.gifLoadingIndicator;
      CircularProgressIndicator gifLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (gifLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.keyboardButton;
      MaterialCardView keyboardButton = ViewBindings.findChildViewById(rootView, id);
      if (keyboardButton == null) {
        break missingId;
      }

      // The included layout is found as a plain View and passed to the nested bind. That bind runs
      // its own checks and throws with the inner id, before middleImageView and the views after it
      // here are looked up.
      id = R.id.keyboardSelector;
      View keyboardSelector = ViewBindings.findChildViewById(rootView, id);
      if (keyboardSelector == null) {
        break missingId;
      }
      ViewKeyboardSelectBinding binding_keyboardSelector = ViewKeyboardSelectBinding.bind(keyboardSelector);

      id = R.id.middleImageView;
      AppCompatImageView middleImageView = ViewBindings.findChildViewById(rootView, id);
      if (middleImageView == null) {
        break missingId;
      }

      id = R.id.placeHolder;
      View placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      id = R.id.sourceTextView;
      TextView sourceTextView = ViewBindings.findChildViewById(rootView, id);
      if (sourceTextView == null) {
        break missingId;
      }

      // Same pattern as keyboardSelector: a missing topSide inside this subtree is reported before
      // stageRecyclerView is checked.
      id = R.id.stageOne;
      View stageOne = ViewBindings.findChildViewById(rootView, id);
      if (stageOne == null) {
        break missingId;
      }
      ViewStageOneBinding binding_stageOne = ViewStageOneBinding.bind(stageOne);

      id = R.id.stageRecyclerView;
      RecyclerView stageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stageRecyclerView == null) {
        break missingId;
      }

      // A missing stageTwo child such as rightSideCircle is reported before switchButton and
      // upTextView are looked up.
      id = R.id.stageTwo;
      View stageTwo = ViewBindings.findChildViewById(rootView, id);
      if (stageTwo == null) {
        break missingId;
      }
      ViewStageTwoBinding binding_stageTwo = ViewStageTwoBinding.bind(stageTwo);

      id = R.id.switchButton;
      MaterialCardView switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.upTextView;
      TextView upTextView = ViewBindings.findChildViewById(rootView, id);
      if (upTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Arguments must follow the
      // constructor's parameter order, and five of them are TextViews, so swapping two would
      // compile and silently bind the wrong view.
      return new ViewKeyboardInputBinding((ConstraintLayout) rootView, currentKeyboard, downTextView,
          drawContainer, gifImageView, gifLoadFailedTextView, gifLoadingIndicator, keyboardButton,
          binding_keyboardSelector, middleImageView, placeHolder, sourceTextView, binding_stageOne,
          stageRecyclerView, binding_stageTwo, switchButton, upTextView);
    }
    // getResourceName returns the "package:type/entry" form, so the message ends with, e.g.,
    // "id/stageRecyclerView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
