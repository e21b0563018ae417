/*
 * Binds the views of a still-marker navigation layout whose root is a ConstraintLayout that also
 * serves as the bgView field. Both inflate overloads build the layout without attaching it, add it
 * to a parent if asked, and pass the new root to bind. bind looks up five child views by ID and
 * stops at the first one missing with an exception naming it.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;
import com.dorrerix.sksh.view.LocationTextView;

public final class LocationStillMarkerLayoutNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout bgView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final LocationTextView tvTime;

  private LocationStillMarkerLayoutNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull ConstraintLayout bgView, @NonNull ImageView iv,
      @NonNull ImageView ivArrow, @NonNull TextView tvLocation, @NonNull LocationTextView tvTime) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.bgView = bgView;
    this.iv = iv;
    this.ivArrow = ivArrow;
    this.tvLocation = tvLocation;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationStillMarkerLayoutNavigationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationStillMarkerLayoutNavigationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so parent only supplies layout params and
    // the returned view is the layout's own root. Attaching is left to the addView below.
    View root = inflater.inflate(R.layout.location_still_marker_layout_navigation, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationStillMarkerLayoutNavigationBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order barrier, iv, iv_arrow, tv_location, tv_time. The first that
    // returns null breaks out with id still set to its ID.
    missingId: {
      id = R.ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // bgView is the root itself, so it is cast from rootView instead of being looked up among
      // the children. A root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout bgView = (ConstraintLayout) rootView;

      id = R.ViewIds.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.ViewIds.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.ViewIds.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.ViewIds.tv_time;
      LocationTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // bgView is passed twice, so getRoot() and the bgView field return the same object.
      return new LocationStillMarkerLayoutNavigationBinding(bgView, barrier, bgView, iv, ivArrow,
          tvLocation, tvTime);
    }
    // Example: if only iv_arrow is missing, barrier and iv are found, id is left as
    // R.ViewIds.iv_arrow, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
