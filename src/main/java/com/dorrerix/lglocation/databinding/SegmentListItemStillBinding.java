/*
 * Gives typed access to the children of the layout segment_list_item_still, whose root must be a
 * ConstraintLayout. inflate creates the root, optionally attaches it, and passes it to bind. bind
 * resolves each id below that root in a fixed order and calls the private constructor only when
 * every view is present. A missing id ends the lookups and is reported by name in a
 * NullPointerException.
 */
package com.dorrerix.lglocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.lglocation.R;
import com.dorrerix.lglocation.view.segment.LocationTextView;

/**
 * Groups each child the row exposes: top and bottom time slots with containers, dots, time texts
 * and time-zone texts, plus duration, location, network and background views.
 */
public final class SegmentListItemStillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bgView, networkDot and viewNoNetwork are typed as plain View, with no widget-specific methods
   * unless cast.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ImageView ivNetworkIocn;

  @NonNull
  public final ImageView ivStill;

  @NonNull
  public final ImageView ivStillTimeDotBottom;

  @NonNull
  public final ImageView ivStillTimeDotTop;

  @NonNull
  public final LinearLayout llNoNetwork;

  @NonNull
  public final LinearLayout llNoNetworkTop;

  @NonNull
  public final View networkDot;

  @NonNull
  public final LocationTextView networkName;

  @NonNull
  public final ConstraintLayout timeBottomContainer;

  @NonNull
  public final ConstraintLayout timeTopContainer;

  @NonNull
  public final LocationTextView tvDuration;

  @NonNull
  public final TextView tvDurationText;

  /**
   * tvLocation is a plain TextView, while the duration, network name and time texts are
   * LocationTextView.
   */
  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final LocationTextView tvStillTimeBottom;

  @NonNull
  public final LocationTextView tvStillTimeTop;

  @NonNull
  public final TextView tvTimeZoneBottom;

  @NonNull
  public final TextView tvTimeZoneTop;

  @NonNull
  public final View viewNoNetwork;

  /**
   * Assigns each view once; bind is the only caller, and the argument order must match bind's
   * call.
   */
  private SegmentListItemStillBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull Guideline guideLine, @NonNull ImageView ivNetworkIocn, @NonNull ImageView ivStill,
      @NonNull ImageView ivStillTimeDotBottom, @NonNull ImageView ivStillTimeDotTop,
      @NonNull LinearLayout llNoNetwork, @NonNull LinearLayout llNoNetworkTop,
      @NonNull View networkDot, @NonNull LocationTextView networkName,
      @NonNull ConstraintLayout timeBottomContainer, @NonNull ConstraintLayout timeTopContainer,
      @NonNull LocationTextView tvDuration, @NonNull TextView tvDurationText,
      @NonNull TextView tvLocation, @NonNull LocationTextView tvStillTimeBottom,
      @NonNull LocationTextView tvStillTimeTop, @NonNull TextView tvTimeZoneBottom,
      @NonNull TextView tvTimeZoneTop, @NonNull View viewNoNetwork) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.guideLine = guideLine;
    this.ivNetworkIocn = ivNetworkIocn;
    this.ivStill = ivStill;
    this.ivStillTimeDotBottom = ivStillTimeDotBottom;
    this.ivStillTimeDotTop = ivStillTimeDotTop;
    this.llNoNetwork = llNoNetwork;
    this.llNoNetworkTop = llNoNetworkTop;
    this.networkDot = networkDot;
    this.networkName = networkName;
    this.timeBottomContainer = timeBottomContainer;
    this.timeTopContainer = timeTopContainer;
    this.tvDuration = tvDuration;
    this.tvDurationText = tvDurationText;
    this.tvLocation = tvLocation;
    this.tvStillTimeBottom = tvStillTimeBottom;
    this.tvStillTimeTop = tvStillTimeTop;
    this.tvTimeZoneBottom = tvTimeZoneBottom;
    this.tvTimeZoneTop = tvTimeZoneTop;
    this.viewNoNetwork = viewNoNetwork;
  }

  /**
   * Returns the ConstraintLayout passed through bind, the same object on each call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, so the row comes back detached and without
   * parent-derived layout params.
   */
  @NonNull
  public static SegmentListItemStillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SegmentListItemStillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's root; parent, when
    // given, only shapes its layout params.
    View root = inflater.inflate(R.layout.segment_list_item_still, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws. Attaching happens
    // before bind, so a failed bind leaves the root in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any View, but the lookups find nothing if it lacks these ids, and the final cast
   * requires a ConstraintLayout.
   */
  @NonNull
  public static SegmentListItemStillBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is then reported.
    int id;
    // Success returns from inside the block, so the code after it runs only after a break, with id
    // holding the first failed lookup.
    missingId: {
      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      // guide_line, time_bottom_container and others share ids with the no-data row. Lookups are
      // scoped to rootView, so the two layouts do not clash.
      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.iv_network_iocn;
      ImageView ivNetworkIocn = ViewBindings.findChildViewById(rootView, id);
      if (ivNetworkIocn == null) {
        break missingId;
      }

      id = R.id.iv_still;
      ImageView ivStill = ViewBindings.findChildViewById(rootView, id);
      if (ivStill == null) {
        break missingId;
      }

      id = R.id.iv_still_time_dot_bottom;
      ImageView ivStillTimeDotBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivStillTimeDotBottom == null) {
        break missingId;
      }

      id = R.id.iv_still_time_dot_top;
      ImageView ivStillTimeDotTop = ViewBindings.findChildViewById(rootView, id);
      if (ivStillTimeDotTop == null) {
        break missingId;
      }

      id = R.id.llNoNetwork;
      LinearLayout llNoNetwork = ViewBindings.findChildViewById(rootView, id);
      if (llNoNetwork == null) {
        break missingId;
      }

      id = R.id.llNoNetworkTop;
      LinearLayout llNoNetworkTop = ViewBindings.findChildViewById(rootView, id);
      if (llNoNetworkTop == null) {
        break missingId;
      }

      id = R.id.network_dot;
      View networkDot = ViewBindings.findChildViewById(rootView, id);
      if (networkDot == null) {
        break missingId;
      }

      id = R.id.network_name;
      LocationTextView networkName = ViewBindings.findChildViewById(rootView, id);
      if (networkName == null) {
        break missingId;
      }

      id = R.id.time_bottom_container;
      ConstraintLayout timeBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeBottomContainer == null) {
        break missingId;
      }

      id = R.id.time_top_container;
      ConstraintLayout timeTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeTopContainer == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      LocationTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_duration_text;
      TextView tvDurationText = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationText == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_still_time_bottom;
      LocationTextView tvStillTimeBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvStillTimeBottom == null) {
        break missingId;
      }

      id = R.id.tv_still_time_top;
      LocationTextView tvStillTimeTop = ViewBindings.findChildViewById(rootView, id);
      if (tvStillTimeTop == null) {
        break missingId;
      }

      id = R.id.tvTimeZoneBottom;
      TextView tvTimeZoneBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeZoneBottom == null) {
        break missingId;
      }

      id = R.id.tvTimeZoneTop;
      TextView tvTimeZoneTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeZoneTop == null) {
        break missingId;
      }

      id = R.id.viewNoNetwork;
      View viewNoNetwork = ViewBindings.findChildViewById(rootView, id);
      if (viewNoNetwork == null) {
        break missingId;
      }

      // ivNetworkIocn and ivStill are both ImageView, and five arguments are LocationTextView, so
      // reordering them compiles but misbinds.
      return new SegmentListItemStillBinding((ConstraintLayout) rootView, bgView, guideLine,
          ivNetworkIocn, ivStill, ivStillTimeDotBottom, ivStillTimeDotTop, llNoNetwork,
          llNoNetworkTop, networkDot, networkName, timeBottomContainer, timeTopContainer, tvDuration,
          tvDurationText, tvLocation, tvStillTimeBottom, tvStillTimeTop, tvTimeZoneBottom,
          tvTimeZoneTop, viewNoNetwork);
    }
    // Turns the failing id into its resource name, for example one ending in id/tv_location, and
    // throws NullPointerException with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
