/*
 * Binds the views of the still list item layout to typed, final fields so callers can reach each
 * child without repeated lookups. Callers either inflate the layout with one of the two inflate
 * methods, both of which end in bind, or pass an existing root straight to bind. bind looks up
 * fifteen child ids under the root in a fixed order. It builds the object only when every one is
 * found, and otherwise throws naming the first missing id. The instance holds nothing but these
 * references, each assigned once in the constructor.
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

public final class LocationListItemStillBinding implements ViewBinding {
  /**
   * Root of the layout. It is kept private and reached only through getRoot, which returns the
   * concrete ConstraintLayout type rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final TextView bottomTimeLine;

  /**
   * A Guideline is a ConstraintLayout helper that is not drawn, so this field is useful only for
   * reading or changing its position, not for showing content.
   */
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
  public final View networkDot;

  @NonNull
  public final LocationTextView networkName;

  @NonNull
  public final TextView topTimeLine;

  @NonNull
  public final LocationTextView tvDuration;

  @NonNull
  public final TextView tvDurationText;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final LocationTextView tvStillTimeBottom;

  @NonNull
  public final LocationTextView tvStillTimeTop;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found in the layout.
   */
  private LocationListItemStillBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull TextView bottomTimeLine, @NonNull Guideline guideLine,
      @NonNull ImageView ivNetworkIocn, @NonNull ImageView ivStill,
      @NonNull ImageView ivStillTimeDotBottom, @NonNull ImageView ivStillTimeDotTop,
      @NonNull View networkDot, @NonNull LocationTextView networkName,
      @NonNull TextView topTimeLine, @NonNull LocationTextView tvDuration,
      @NonNull TextView tvDurationText, @NonNull TextView tvLocation,
      @NonNull LocationTextView tvStillTimeBottom, @NonNull LocationTextView tvStillTimeTop) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.bottomTimeLine = bottomTimeLine;
    this.guideLine = guideLine;
    this.ivNetworkIocn = ivNetworkIocn;
    this.ivStill = ivStill;
    this.ivStillTimeDotBottom = ivStillTimeDotBottom;
    this.ivStillTimeDotTop = ivStillTimeDotTop;
    this.networkDot = networkDot;
    this.networkName = networkName;
    this.topTimeLine = topTimeLine;
    this.tvDuration = tvDuration;
    this.tvDurationText = tvDurationText;
    this.tvLocation = tvLocation;
    this.tvStillTimeBottom = tvStillTimeBottom;
    this.tvStillTimeTop = tvStillTimeTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from the XML produce no layout parameters until
   * the view is added to a container.
   */
  @NonNull
  public static LocationListItemStillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationListItemStillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout parameters from it.
    // Attaching is left false so the call returns the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.location_list_item_still, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationListItemStillBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block is the only way to reach the throw below, because
    // completing the block normally always returns the new binding.
    missingId: {
      // id is assigned before each lookup, so a break leaves id holding the view that was absent.
      id = R.ViewIds.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.ViewIds.bottom_time_line;
      TextView bottomTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomTimeLine == null) {
        break missingId;
      }

      id = R.ViewIds.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.ViewIds.iv_network_iocn;
      ImageView ivNetworkIocn = ViewBindings.findChildViewById(rootView, id);
      if (ivNetworkIocn == null) {
        break missingId;
      }

      id = R.ViewIds.iv_still;
      ImageView ivStill = ViewBindings.findChildViewById(rootView, id);
      if (ivStill == null) {
        break missingId;
      }

      id = R.ViewIds.iv_still_time_dot_bottom;
      ImageView ivStillTimeDotBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivStillTimeDotBottom == null) {
        break missingId;
      }

      id = R.ViewIds.iv_still_time_dot_top;
      ImageView ivStillTimeDotTop = ViewBindings.findChildViewById(rootView, id);
      if (ivStillTimeDotTop == null) {
        break missingId;
      }

      id = R.ViewIds.network_dot;
      View networkDot = ViewBindings.findChildViewById(rootView, id);
      if (networkDot == null) {
        break missingId;
      }

      id = R.ViewIds.network_name;
      LocationTextView networkName = ViewBindings.findChildViewById(rootView, id);
      if (networkName == null) {
        break missingId;
      }

      id = R.ViewIds.top_time_line;
      TextView topTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (topTimeLine == null) {
        break missingId;
      }

      // Lookups run in field order, so the first absent id is the one reported. For example, if
      // tv_duration and tv_location were both missing, the break happens here and the message
      // names tv_duration, because tv_location is never reached.
      id = R.ViewIds.tv_duration;
      LocationTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.ViewIds.tv_duration_text;
      TextView tvDurationText = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationText == null) {
        break missingId;
      }

      id = R.ViewIds.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.ViewIds.tv_still_time_bottom;
      LocationTextView tvStillTimeBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvStillTimeBottom == null) {
        break missingId;
      }

      id = R.ViewIds.tv_still_time_top;
      LocationTextView tvStillTimeTop = ViewBindings.findChildViewById(rootView, id);
      if (tvStillTimeTop == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout. Any other root type fails this cast with
      // ClassCastException, and that happens only after all fifteen child lookups have succeeded.
      return new LocationListItemStillBinding((ConstraintLayout) rootView, bgView, bottomTimeLine,
          guideLine, ivNetworkIocn, ivStill, ivStillTimeDotBottom, ivStillTimeDotTop, networkDot,
          networkName, topTimeLine, tvDuration, tvDurationText, tvLocation, tvStillTimeBottom,
          tvStillTimeTop);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message carries
    // the readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this exception; it propagates to whoever called inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
