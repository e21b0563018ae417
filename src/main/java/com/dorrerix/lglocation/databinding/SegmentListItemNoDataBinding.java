/*
 * Gives typed access to the children of the layout segment_list_item_no_data, whose root must be a
 * ConstraintLayout. Both inflate overloads inflate that layout unattached, add its root to the
 * parent only when asked, and then hand the root to bind. bind looks up every child by id in a
 * fixed order and builds the binding only when all of them are found. Because the constructor is
 * private, every instance comes from bind, so each final field holds a view that was checked as
 * non-null. The first absent id stops the lookups, and bind throws NullPointerException naming
 * that id.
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
 * Groups each child the row exposes: three time slots (top, center, bottom), each with a
 * container, a dot image, a time text and a time-zone text, plus the remaining lines, guidelines,
 * layouts and views.
 */
public final class SegmentListItemNoDataBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast to ConstraintLayout; it is private and is reached only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomTimeLine;

  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ImageView ivTimeDotBottom;

  @NonNull
  public final ImageView ivTimeDotCenter;

  @NonNull
  public final ImageView ivTimeDotTop;

  @NonNull
  public final LinearLayout llNoNetworkBottom;

  @NonNull
  public final LinearLayout llNoNetworkCenter;

  @NonNull
  public final ConstraintLayout timeBottomContainer;

  @NonNull
  public final ConstraintLayout timeCenterContainer;

  @NonNull
  public final ConstraintLayout timeTopContainer;

  @NonNull
  public final TextView topTimeLine;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final LocationTextView tvTimeBottom;

  @NonNull
  public final LocationTextView tvTimeCenter;

  @NonNull
  public final LocationTextView tvTimeTop;

  @NonNull
  public final TextView tvTimeZoneBottom;

  @NonNull
  public final TextView tvTimeZoneCenter;

  @NonNull
  public final TextView tvTimeZoneTop;

  /**
   * The three viewDelayBoundary fields are typed as plain View, so callers get only View methods
   * unless they cast.
   */
  @NonNull
  public final View viewDelayBoundaryBottom;

  @NonNull
  public final View viewDelayBoundaryCenter;

  @NonNull
  public final View viewDelayBoundaryTop;

  /**
   * Only stores its arguments, and bind is its only caller. Adding a child means adding a field, a
   * parameter, an assignment, a lookup and an argument in the same order.
   */
  private SegmentListItemNoDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomTimeLine, @NonNull Guideline centerGuideLine,
      @NonNull Guideline guideLine, @NonNull ImageView ivTimeDotBottom,
      @NonNull ImageView ivTimeDotCenter, @NonNull ImageView ivTimeDotTop,
      @NonNull LinearLayout llNoNetworkBottom, @NonNull LinearLayout llNoNetworkCenter,
      @NonNull ConstraintLayout timeBottomContainer, @NonNull ConstraintLayout timeCenterContainer,
      @NonNull ConstraintLayout timeTopContainer, @NonNull TextView topTimeLine,
      @NonNull TextView tvNoData, @NonNull LocationTextView tvTimeBottom,
      @NonNull LocationTextView tvTimeCenter, @NonNull LocationTextView tvTimeTop,
      @NonNull TextView tvTimeZoneBottom, @NonNull TextView tvTimeZoneCenter,
      @NonNull TextView tvTimeZoneTop, @NonNull View viewDelayBoundaryBottom,
      @NonNull View viewDelayBoundaryCenter, @NonNull View viewDelayBoundaryTop) {
    this.rootView = rootView;
    this.bottomTimeLine = bottomTimeLine;
    this.centerGuideLine = centerGuideLine;
    this.guideLine = guideLine;
    this.ivTimeDotBottom = ivTimeDotBottom;
    this.ivTimeDotCenter = ivTimeDotCenter;
    this.ivTimeDotTop = ivTimeDotTop;
    this.llNoNetworkBottom = llNoNetworkBottom;
    this.llNoNetworkCenter = llNoNetworkCenter;
    this.timeBottomContainer = timeBottomContainer;
    this.timeCenterContainer = timeCenterContainer;
    this.timeTopContainer = timeTopContainer;
    this.topTimeLine = topTimeLine;
    this.tvNoData = tvNoData;
    this.tvTimeBottom = tvTimeBottom;
    this.tvTimeCenter = tvTimeCenter;
    this.tvTimeTop = tvTimeTop;
    this.tvTimeZoneBottom = tvTimeZoneBottom;
    this.tvTimeZoneCenter = tvTimeZoneCenter;
    this.tvTimeZoneTop = tvTimeZoneTop;
    this.viewDelayBoundaryBottom = viewDelayBoundaryBottom;
    this.viewDelayBoundaryCenter = viewDelayBoundaryCenter;
    this.viewDelayBoundaryTop = viewDelayBoundaryTop;
  }

  /**
   * Returns the same root on every call; this is the view to place in a hierarchy or hold as the
   * row.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, LayoutInflater has no ViewGroup to
   * build layout params from, so the root's layout_ attributes take effect only once it is added
   * somewhere.
   */
  @NonNull
  public static SegmentListItemNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SegmentListItemNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root rather than
    // parent. A non-null parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.segment_list_item_no_data, parent, false);
    // Passing true with a null parent throws NullPointerException here, so attaching requires a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to parent before bind runs, so if a child is missing, the exception comes
    // after the root is already attached.
    return bind(root);
  }

  /**
   * Searches below rootView with ViewBindings.findChildViewById, one id at a time. A root that is
   * not a ConstraintLayout passes every lookup and then fails the cast at construction with
   * ClassCastException.
   */
  @NonNull
  public static SegmentListItemNoDataBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is then reported.
    int id;
    // Only the first failure in listed order is reported. For example, if tv_no_data and
    // tv_time_top are both absent, the break happens at tv_no_data and tv_time_top is never looked
    // up.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that failed.
      id = R.id.bottom_time_line;
      TextView bottomTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomTimeLine == null) {
        break missingId;
      }

      id = R.id.center_guide_line;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.iv_time_dot_bottom;
      ImageView ivTimeDotBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeDotBottom == null) {
        break missingId;
      }

      id = R.id.iv_time_dot_center;
      ImageView ivTimeDotCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeDotCenter == null) {
        break missingId;
      }

      id = R.id.iv_time_dot_top;
      ImageView ivTimeDotTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeDotTop == null) {
        break missingId;
      }

      id = R.id.llNoNetworkBottom;
      LinearLayout llNoNetworkBottom = ViewBindings.findChildViewById(rootView, id);
      if (llNoNetworkBottom == null) {
        break missingId;
      }

      id = R.id.llNoNetworkCenter;
      LinearLayout llNoNetworkCenter = ViewBindings.findChildViewById(rootView, id);
      if (llNoNetworkCenter == null) {
        break missingId;
      }

      id = R.id.time_bottom_container;
      ConstraintLayout timeBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeBottomContainer == null) {
        break missingId;
      }

      id = R.id.time_center_container;
      ConstraintLayout timeCenterContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeCenterContainer == null) {
        break missingId;
      }

      id = R.id.time_top_container;
      ConstraintLayout timeTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeTopContainer == null) {
        break missingId;
      }

      id = R.id.top_time_line;
      TextView topTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (topTimeLine == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_time_bottom;
      LocationTextView tvTimeBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeBottom == null) {
        break missingId;
      }

      id = R.id.tv_time_center;
      LocationTextView tvTimeCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeCenter == null) {
        break missingId;
      }

      id = R.id.tv_time_top;
      LocationTextView tvTimeTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTop == null) {
        break missingId;
      }

      id = R.id.tvTimeZoneBottom;
      TextView tvTimeZoneBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeZoneBottom == null) {
        break missingId;
      }

      id = R.id.tvTimeZoneCenter;
      TextView tvTimeZoneCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeZoneCenter == null) {
        break missingId;
      }

      id = R.id.tvTimeZoneTop;
      TextView tvTimeZoneTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeZoneTop == null) {
        break missingId;
      }

      id = R.id.viewDelayBoundaryBottom;
      View viewDelayBoundaryBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewDelayBoundaryBottom == null) {
        break missingId;
      }

      id = R.id.viewDelayBoundaryCenter;
      View viewDelayBoundaryCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewDelayBoundaryCenter == null) {
        break missingId;
      }

      id = R.id.viewDelayBoundaryTop;
      View viewDelayBoundaryTop = ViewBindings.findChildViewById(rootView, id);
      if (viewDelayBoundaryTop == null) {
        break missingId;
      }

      // Several arguments share a type, such as the TextViews and the LocationTextViews, so
      // swapping two of them still compiles and silently binds the wrong view. This order must
      // match the constructor's.
      return new SegmentListItemNoDataBinding((ConstraintLayout) rootView, bottomTimeLine,
          centerGuideLine, guideLine, ivTimeDotBottom, ivTimeDotCenter, ivTimeDotTop,
          llNoNetworkBottom, llNoNetworkCenter, timeBottomContainer, timeCenterContainer,
          timeTopContainer, topTimeLine, tvNoData, tvTimeBottom, tvTimeCenter, tvTimeTop,
          tvTimeZoneBottom, tvTimeZoneCenter, tvTimeZoneTop, viewDelayBoundaryBottom,
          viewDelayBoundaryCenter, viewDelayBoundaryTop);
    }
    // Reached only after a break. getResourceName gives the package:type/entry form, so a missing
    // tv_no_data is reported with a name ending in id/tv_no_data.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
