/*
 * Binds the location_activity_marker_layout layout, a ConstraintLayout root with fourteen child
 * views: text views for address, GPS state, network and time; images for GPS tips, an arrow,
 * network and a still state; three nested ConstraintLayouts; a ShadowLayout; and two plain views
 * named divider and line. bind resolves each child in a fixed sequence and builds the binding only
 * when all fourteen are found. The first absent child ends the search and its id is reported.
 * Callers get the binding either by inflating the layout or by binding a view that already has
 * this shape.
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

import com.lihang.ShadowLayout;
import com.dorrerix.sksh.R;

public final class LocationActivityMarkerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final ConstraintLayout conGroup;

  @NonNull
  public final ConstraintLayout consBottom;

  @NonNull
  public final ConstraintLayout consTop;

  /**
   * divider and line are typed as plain View, so any view class under those ids satisfies the
   * lookup, while the other fields need their declared type or a subclass.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView gpsState;

  @NonNull
  public final ImageView gpsTips;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivNetwork;

  @NonNull
  public final ImageView ivStill;

  @NonNull
  public final View line;

  /**
   * ShadowLayout comes from the com.lihang library, not the platform; the view with id shadowInner
   * must be that class or a subclass, or binding throws ClassCastException.
   */
  @NonNull
  public final ShadowLayout shadowInner;

  @NonNull
  public final TextView tvNetwork;

  @NonNull
  public final TextView tvTime;

  private LocationActivityMarkerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView address, @NonNull ConstraintLayout conGroup,
      @NonNull ConstraintLayout consBottom, @NonNull ConstraintLayout consTop,
      @NonNull View divider, @NonNull TextView gpsState, @NonNull ImageView gpsTips,
      @NonNull ImageView ivArrow, @NonNull ImageView ivNetwork, @NonNull ImageView ivStill,
      @NonNull View line, @NonNull ShadowLayout shadowInner, @NonNull TextView tvNetwork,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.address = address;
    this.conGroup = conGroup;
    this.consBottom = consBottom;
    this.consTop = consTop;
    this.divider = divider;
    this.gpsState = gpsState;
    this.gpsTips = gpsTips;
    this.ivArrow = ivArrow;
    this.ivNetwork = ivNetwork;
    this.ivStill = ivStill;
    this.line = line;
    this.shadowInner = shadowInner;
    this.tvNetwork = tvNetwork;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationActivityMarkerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationActivityMarkerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value the item root. If the inflater did the attaching,
    // it would return the parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.location_activity_marker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationActivityMarkerLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The sequence runs address, conGroup, consBottom, consTop, divider, gpsState, gps_tips,
    // iv_arrow, ivNetwork, iv_still, line, shadowInner, tvNetwork, tvTime. If, say, the first nine
    // exist but iv_still does not, id is R.ViewIds.iv_still at the break, and line through tvTime
    // are never searched.
    missingId: {
      id = R.ViewIds.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.ViewIds.conGroup;
      ConstraintLayout conGroup = ViewBindings.findChildViewById(rootView, id);
      if (conGroup == null) {
        break missingId;
      }

      id = R.ViewIds.consBottom;
      ConstraintLayout consBottom = ViewBindings.findChildViewById(rootView, id);
      if (consBottom == null) {
        break missingId;
      }

      id = R.ViewIds.consTop;
      ConstraintLayout consTop = ViewBindings.findChildViewById(rootView, id);
      if (consTop == null) {
        break missingId;
      }

      id = R.ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.ViewIds.gpsState;
      TextView gpsState = ViewBindings.findChildViewById(rootView, id);
      if (gpsState == null) {
        break missingId;
      }

      id = R.ViewIds.gps_tips;
      ImageView gpsTips = ViewBindings.findChildViewById(rootView, id);
      if (gpsTips == null) {
        break missingId;
      }

      id = R.ViewIds.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.ViewIds.ivNetwork;
      ImageView ivNetwork = ViewBindings.findChildViewById(rootView, id);
      if (ivNetwork == null) {
        break missingId;
      }

      id = R.ViewIds.iv_still;
      ImageView ivStill = ViewBindings.findChildViewById(rootView, id);
      if (ivStill == null) {
        break missingId;
      }

      id = R.ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.ViewIds.shadowInner;
      ShadowLayout shadowInner = ViewBindings.findChildViewById(rootView, id);
      if (shadowInner == null) {
        break missingId;
      }

      id = R.ViewIds.tvNetwork;
      TextView tvNetwork = ViewBindings.findChildViewById(rootView, id);
      if (tvNetwork == null) {
        break missingId;
      }

      id = R.ViewIds.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Several parameters share a
      // type, so swapping two ConstraintLayouts or two TextViews would still compile but bind the
      // wrong views.
      return new LocationActivityMarkerLayoutBinding((ConstraintLayout) rootView, address,
          conGroup, consBottom, consTop, divider, gpsState, gpsTips, ivArrow, ivNetwork, ivStill,
          line, shadowInner, tvNetwork, tvTime);
    }
    // getResourceName throws Resources.NotFoundException if the id has no resource name, and that
    // exception would replace the intended NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
