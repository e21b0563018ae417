/*
 * Binds the four views of the annotation_share_address_window layout, whose root is a
 * ConstraintLayout. inflate creates that root, optionally adds it to a parent, and hands it to
 * bind. bind looks up each child id in order and either builds the binding or throws, naming the
 * first missing one.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class AnnotationShareAddressWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View splitLineLeft;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvTime;

  private AnnotationShareAddressWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull View splitLineLeft,
      @NonNull TextView tvLocation, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.splitLineLeft = splitLineLeft;
    this.tvLocation = tvLocation;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnotationShareAddressWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given layout params from one.
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because addView is then called on it.
   */
  @NonNull
  public static AnnotationShareAddressWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the result is the layout's own root; the root is
    // added to parent on the next lines instead.
    View root = inflater.inflate(R.layout.annotation_share_address_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnotationShareAddressWindowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.ViewIds.split_line_left;
      View splitLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (splitLineLeft == null) {
        break missingId;
      }

      id = R.ViewIds.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      // Checked last: with tv_location and tv_time both missing, the message names tv_location.
      id = R.ViewIds.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after all four lookups succeed; a root of
      // another class throws a ClassCastException here.
      return new AnnotationShareAddressWindowBinding((ConstraintLayout) rootView, contentLayout,
          splitLineLeft, tvLocation, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
