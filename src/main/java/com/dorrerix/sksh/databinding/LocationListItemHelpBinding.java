/*
 * Binds the list row layout for a help entry, keeping references to its blank spacer views, an
 * inner ConstraintLayout, a guideline, two icons, a cover view and two text views. Both inflate
 * overloads inflate the row detached and hand it to bind, which checks every id in turn and fails
 * on the first one missing. The instance is built only when all nine views exist, so its fields
 * are never null.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;
import com.dorrerix.sksh.view.LocationTextView;

/**
 * All nine public fields are required; bind has no partial result and either returns a complete
 * binding or throws.
 */
public final class LocationListItemHelpBinding implements ViewBinding {
  /**
   * The row's own root; bind casts whatever root it is given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBlankView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ImageView ivHelpIcRight;

  @NonNull
  public final ImageView ivHelpIcon;

  @NonNull
  public final View topBlankView;

  @NonNull
  public final View topDotCover;

  @NonNull
  public final TextView tvHelpLocation;

  @NonNull
  public final LocationTextView tvHelpTime;

  private LocationListItemHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBlankView, @NonNull ConstraintLayout contentLayout,
      @NonNull Guideline guideLine, @NonNull ImageView ivHelpIcRight, @NonNull ImageView ivHelpIcon,
      @NonNull View topBlankView, @NonNull View topDotCover, @NonNull TextView tvHelpLocation,
      @NonNull LocationTextView tvHelpTime) {
    this.rootView = rootView;
    this.bottomBlankView = bottomBlankView;
    this.contentLayout = contentLayout;
    this.guideLine = guideLine;
    this.ivHelpIcRight = ivHelpIcRight;
    this.ivHelpIcon = ivHelpIcon;
    this.topBlankView = topBlankView;
    this.topDotCover = topDotCover;
    this.tvHelpLocation = tvHelpLocation;
    this.tvHelpTime = tvHelpTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationListItemHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationListItemHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the row root rather than parent; parent only
    // supplies layout params. When attachToParent is true, addView attaches the row and parent
    // must be non-null.
    View root = inflater.inflate(R.layout.location_list_item_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationListItemHelpBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the id of the missing view,
    // which the message below reports.
    missingId: {
      id = R.ViewIds.bottom_blank_view;
      View bottomBlankView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBlankView == null) {
        break missingId;
      }

      // The inner ConstraintLayout is found like any other child, separately from the root that
      // bind casts at the end.
      id = R.ViewIds.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.ViewIds.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.ViewIds.iv_help_ic_right;
      ImageView ivHelpIcRight = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpIcRight == null) {
        break missingId;
      }

      id = R.ViewIds.iv_help_icon;
      ImageView ivHelpIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpIcon == null) {
        break missingId;
      }

      id = R.ViewIds.top_blank_view;
      View topBlankView = ViewBindings.findChildViewById(rootView, id);
      if (topBlankView == null) {
        break missingId;
      }

      id = R.ViewIds.top_dot_cover;
      View topDotCover = ViewBindings.findChildViewById(rootView, id);
      if (topDotCover == null) {
        break missingId;
      }

      id = R.ViewIds.tv_help_location;
      TextView tvHelpLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpLocation == null) {
        break missingId;
      }

      id = R.ViewIds.tv_help_time;
      LocationTextView tvHelpTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpTime == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the row root is not a ConstraintLayout.
      return new LocationListItemHelpBinding((ConstraintLayout) rootView, bottomBlankView,
          contentLayout, guideLine, ivHelpIcRight, ivHelpIcon, topBlankView, topDotCover,
          tvHelpLocation, tvHelpTime);
    }
    // Runs only when a lookup broke out; getResourceName turns id into a resource name for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
