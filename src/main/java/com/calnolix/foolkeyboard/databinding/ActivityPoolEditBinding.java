/*
 * Gives typed access to the pool edit screen's LinearLayout root and its ten children: a
 * MaterialCardView, six TextViews, a FrameLayout, an EditText and a RecyclerView. inflate inflates
 * detached, adds the root to a parent only on request and calls bind. bind fetches the children in
 * field order, addCard first and titleTextView last. It throws a NullPointerException naming the
 * first absent ID, so a returned binding never holds a null field.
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

import com.google.android.material.card.MaterialCardView;
import com.calnolix.foolkeyboard.R;

/**
 * Holds the views of R.layout.activity_pool_edit.
 */
public final class ActivityPoolEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView addCard;

  /**
   * Typed as TextView despite its name, so the layout must put a TextView or subclass under this
   * ID.
   */
  @NonNull
  public final TextView closeImageView;

  @NonNull
  public final FrameLayout deleteContainer;

  @NonNull
  public final TextView deleteTextView;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final TextView initialTextView;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView saveTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private; bind is the only caller and passes ten views it has already found.
   */
  private ActivityPoolEditBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView addCard,
      @NonNull TextView closeImageView, @NonNull FrameLayout deleteContainer,
      @NonNull TextView deleteTextView, @NonNull TextView hintTextView,
      @NonNull TextView initialTextView, @NonNull EditText nameEditText,
      @NonNull RecyclerView recyclerView, @NonNull TextView saveTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.addCard = addCard;
    this.closeImageView = closeImageView;
    this.deleteContainer = deleteContainer;
    this.deleteTextView = deleteTextView;
    this.hintTextView = hintTextView;
    this.initialTextView = initialTextView;
    this.nameEditText = nameEditText;
    this.recyclerView = recyclerView;
    this.saveTextView = saveTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPoolEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPoolEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so the returned view is the layout root; addView afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_pool_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPoolEditBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the ten lookups, so after a break it names the failing view. If
    // everything up to hintTextView is present and hintTextView is absent, the error names
    // hintTextView and the later views are never looked up.
    missingId: {
      id = R.id.addCard;
      // The lookup casts to the declared type, so a view of another type under this ID throws
      // ClassCastException rather than reaching the null check.
      MaterialCardView addCard = ViewBindings.findChildViewById(rootView, id);
      if (addCard == null) {
        break missingId;
      }

      id = R.id.closeImageView;
      TextView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.deleteContainer;
      FrameLayout deleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (deleteContainer == null) {
        break missingId;
      }

      id = R.id.deleteTextView;
      TextView deleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (deleteTextView == null) {
        break missingId;
      }

      id = R.id.hintTextView;
      TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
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

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityPoolEditBinding((LinearLayout) rootView, addCard, closeImageView,
          deleteContainer, deleteTextView, hintTextView, initialTextView, nameEditText,
          recyclerView, saveTextView, titleTextView);
    }
    // Only reached via break; getResourceName turns the numeric ID into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
