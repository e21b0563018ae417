/*
 * Binds the navigation marker layout's arrow image, divider and two text views to typed fields. It
 * uses the same inflate-then-bind path as the other bindings. bind checks four child ids under the
 * root and throws, naming the first missing one, if any lookup fails. The root is exposed twice:
 * privately as rootLayout behind getRoot, and publicly as rootView, and both fields hold the same
 * ConstraintLayout object.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;
import com.dorrerix.sksh.view.LocationTextView;

public final class LocationMarkerLayoutNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivArrow;

  /**
   * This is the same object as rootLayout, because bind passes the cast root for both arguments.
   * Changes made through either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View splitLineLeft;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final LocationTextView tvTime;

  private LocationMarkerLayoutNavigationBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView ivArrow, @NonNull ConstraintLayout rootView, @NonNull View splitLineLeft,
      @NonNull TextView tvLocation, @NonNull LocationTextView tvTime) {
    this.rootLayout = rootLayout;
    this.ivArrow = ivArrow;
    this.rootView = rootView;
    this.splitLineLeft = splitLineLeft;
    this.tvLocation = tvLocation;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LocationMarkerLayoutNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationMarkerLayoutNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters, and the root is attached separately. If
    // attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.location_marker_layout_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationMarkerLayoutNavigationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // The cast runs only after iv_arrow has been found. So if the root is not a ConstraintLayout
      // and the arrow is also missing, the caller gets the missing-id message rather than a
      // ClassCastException.
      ConstraintLayout rootView0 = (ConstraintLayout) rootView;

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

      id = R.ViewIds.tv_time;
      LocationTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The first argument is the same root cast again, so getRoot and the public rootView field
      // return one object.
      return new LocationMarkerLayoutNavigationBinding((ConstraintLayout) rootView, ivArrow,
          rootView0, splitLineLeft, tvLocation, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
