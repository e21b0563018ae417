/*
 * Binds the list row layout for an activity entry, keeping typed references to its image views,
 * dot and cover views, a guideline and its text views, many of them LocationTextView. Callers
 * either inflate a row, optionally adding it to a parent, or pass an already inflated row to bind.
 * Both paths end in bind, which looks up every view by id and builds the instance through the
 * private constructor. All references are final and set once, so they stay tied to the views found
 * at bind time.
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
 * Each public field is a required view: bind creates no instance unless all twenty-two ids are
 * found, so holders can use the fields without null checks.
 */
public final class LocationListItemActivityBinding implements ViewBinding {
  /**
   * The row's top-level view, typed as ConstraintLayout because bind casts the given root to that
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgViewActivity;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ImageView ivActivity;

  @NonNull
  public final ImageView ivNetworkIcon;

  @NonNull
  public final ImageView ivTimeDotBottom;

  @NonNull
  public final ImageView ivTimeDotTop;

  @NonNull
  public final View networkDot;

  @NonNull
  public final LocationTextView networkName;

  @NonNull
  public final View speedDot;

  @NonNull
  public final View textDot;

  @NonNull
  public final TextView timeLine;

  @NonNull
  public final View topBottomCover;

  @NonNull
  public final View topDotCover;

  @NonNull
  public final TextView tvActivity;

  @NonNull
  public final LocationTextView tvAverSpeed;

  @NonNull
  public final TextView tvAverSpeedPre;

  @NonNull
  public final LocationTextView tvDistance;

  @NonNull
  public final LocationTextView tvDistancePre;

  @NonNull
  public final LocationTextView tvDuration;

  @NonNull
  public final LocationTextView tvDurationPre;

  @NonNull
  public final LocationTextView tvTimeBottom;

  @NonNull
  public final LocationTextView tvTimeTop;

  /**
   * Private, so that an instance can only come from bind, after every view has been checked for
   * null.
   */
  private LocationListItemActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgViewActivity, @NonNull Guideline guideLine, @NonNull ImageView ivActivity,
      @NonNull ImageView ivNetworkIcon, @NonNull ImageView ivTimeDotBottom,
      @NonNull ImageView ivTimeDotTop, @NonNull View networkDot,
      @NonNull LocationTextView networkName, @NonNull View speedDot, @NonNull View textDot,
      @NonNull TextView timeLine, @NonNull View topBottomCover, @NonNull View topDotCover,
      @NonNull TextView tvActivity, @NonNull LocationTextView tvAverSpeed,
      @NonNull TextView tvAverSpeedPre, @NonNull LocationTextView tvDistance,
      @NonNull LocationTextView tvDistancePre, @NonNull LocationTextView tvDuration,
      @NonNull LocationTextView tvDurationPre, @NonNull LocationTextView tvTimeBottom,
      @NonNull LocationTextView tvTimeTop) {
    this.rootView = rootView;
    this.bgViewActivity = bgViewActivity;
    this.guideLine = guideLine;
    this.ivActivity = ivActivity;
    this.ivNetworkIcon = ivNetworkIcon;
    this.ivTimeDotBottom = ivTimeDotBottom;
    this.ivTimeDotTop = ivTimeDotTop;
    this.networkDot = networkDot;
    this.networkName = networkName;
    this.speedDot = speedDot;
    this.textDot = textDot;
    this.timeLine = timeLine;
    this.topBottomCover = topBottomCover;
    this.topDotCover = topDotCover;
    this.tvActivity = tvActivity;
    this.tvAverSpeed = tvAverSpeed;
    this.tvAverSpeedPre = tvAverSpeedPre;
    this.tvDistance = tvDistance;
    this.tvDistancePre = tvDistancePre;
    this.tvDuration = tvDuration;
    this.tvDurationPre = tvDurationPre;
    this.tvTimeBottom = tvTimeBottom;
    this.tvTimeTop = tvTimeTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a detached row with no parent; the caller must add getRoot() to a view hierarchy
   * itself.
   */
  @NonNull
  public static LocationListItemActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent goes to the inflater with attachToRoot false, so the root gets layout params suited to
   * that parent but is not attached. The inflater then returns the row itself rather than parent,
   * which is what bind needs.
   */
  @NonNull
  public static LocationListItemActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.location_list_item_activity, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a row that is already inflated; rootView must be the ConstraintLayout root of this
   * layout, with every view id below present.
   */
  @NonNull
  public static LocationListItemActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a break leaves id naming the first view not
    // found. Views are checked in the same order as the constructor parameters.
    missingId: {
      id = R.ViewIds.bg_view_activity;
      View bgViewActivity = ViewBindings.findChildViewById(rootView, id);
      if (bgViewActivity == null) {
        break missingId;
      }

      id = R.ViewIds.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.ViewIds.ivActivity;
      ImageView ivActivity = ViewBindings.findChildViewById(rootView, id);
      if (ivActivity == null) {
        break missingId;
      }

      id = R.ViewIds.iv_network_icon;
      ImageView ivNetworkIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNetworkIcon == null) {
        break missingId;
      }

      id = R.ViewIds.iv_time_dot_bottom;
      ImageView ivTimeDotBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeDotBottom == null) {
        break missingId;
      }

      id = R.ViewIds.iv_time_dot_top;
      ImageView ivTimeDotTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeDotTop == null) {
        break missingId;
      }

      id = R.ViewIds.network_dot;
      View networkDot = ViewBindings.findChildViewById(rootView, id);
      if (networkDot == null) {
        break missingId;
      }

      id = R.ViewIds.network_name;
      // findChildViewById is generic, so this assignment casts the found view to LocationTextView.
      // A view of another type fails here with a ClassCastException instead of taking the
      // missing-id path.
      LocationTextView networkName = ViewBindings.findChildViewById(rootView, id);
      if (networkName == null) {
        break missingId;
      }

      id = R.ViewIds.speed_dot;
      View speedDot = ViewBindings.findChildViewById(rootView, id);
      if (speedDot == null) {
        break missingId;
      }

      id = R.ViewIds.text_dot;
      View textDot = ViewBindings.findChildViewById(rootView, id);
      if (textDot == null) {
        break missingId;
      }

      id = R.ViewIds.time_line;
      TextView timeLine = ViewBindings.findChildViewById(rootView, id);
      if (timeLine == null) {
        break missingId;
      }

      id = R.ViewIds.top_bottom_cover;
      View topBottomCover = ViewBindings.findChildViewById(rootView, id);
      if (topBottomCover == null) {
        break missingId;
      }

      id = R.ViewIds.top_dot_cover;
      View topDotCover = ViewBindings.findChildViewById(rootView, id);
      if (topDotCover == null) {
        break missingId;
      }

      id = R.ViewIds.tv_activity;
      TextView tvActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvActivity == null) {
        break missingId;
      }

      id = R.ViewIds.tv_averSpeed;
      LocationTextView tvAverSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvAverSpeed == null) {
        break missingId;
      }

      id = R.ViewIds.tv_averSpeed_pre;
      // This label is looked up as a plain TextView, while the speed value above is a
      // LocationTextView; the types must match the layout for the casts to succeed.
      TextView tvAverSpeedPre = ViewBindings.findChildViewById(rootView, id);
      if (tvAverSpeedPre == null) {
        break missingId;
      }

      id = R.ViewIds.tv_distance;
      LocationTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.ViewIds.tv_distance_pre;
      LocationTextView tvDistancePre = ViewBindings.findChildViewById(rootView, id);
      if (tvDistancePre == null) {
        break missingId;
      }

      id = R.ViewIds.tv_duration;
      LocationTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.ViewIds.tv_duration_pre;
      LocationTextView tvDurationPre = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationPre == null) {
        break missingId;
      }

      id = R.ViewIds.tv_time_bottom;
      LocationTextView tvTimeBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeBottom == null) {
        break missingId;
      }

      id = R.ViewIds.tv_time_top;
      LocationTextView tvTimeTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTop == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout, even if every
      // child view was found.
      return new LocationListItemActivityBinding((ConstraintLayout) rootView, bgViewActivity,
          guideLine, ivActivity, ivNetworkIcon, ivTimeDotBottom, ivTimeDotTop, networkDot,
          networkName, speedDot, textDot, timeLine, topBottomCover, topDotCover, tvActivity,
          tvAverSpeed, tvAverSpeedPre, tvDistance, tvDistancePre, tvDuration, tvDurationPre,
          tvTimeBottom, tvTimeTop);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name,
    // so the NullPointerException says which required view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
