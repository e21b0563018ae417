/*
 * Binds the list row layout shown when there is no data, keeping references to its top and bottom
 * timeline text views, two guidelines, three time dots, a no-data label and three LocationTextView
 * time labels. Callers inflate a row, detached or added to a parent, or pass an existing row to
 * bind. bind looks up every id in a fixed order and builds the binding only when all eleven views
 * exist. Otherwise it throws with the resource name of the first missing view.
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
 * Every public field is a required view set once in the constructor; a binding with any of them
 * absent is never created.
 */
public final class LocationListItemNoDataBinding implements ViewBinding {
  /**
   * The row root, which bind requires to be a ConstraintLayout.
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
  public final TextView topTimeLine;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final LocationTextView tvTimeBottom;

  @NonNull
  public final LocationTextView tvTimeCenter;

  @NonNull
  public final LocationTextView tvTimeTop;

  /**
   * Private, so that instances come only from bind, after each view has passed its null check.
   */
  private LocationListItemNoDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomTimeLine, @NonNull Guideline centerGuideLine,
      @NonNull Guideline guideLine, @NonNull ImageView ivTimeDotBottom,
      @NonNull ImageView ivTimeDotCenter, @NonNull ImageView ivTimeDotTop,
      @NonNull TextView topTimeLine, @NonNull TextView tvNoData,
      @NonNull LocationTextView tvTimeBottom, @NonNull LocationTextView tvTimeCenter,
      @NonNull LocationTextView tvTimeTop) {
    this.rootView = rootView;
    this.bottomTimeLine = bottomTimeLine;
    this.centerGuideLine = centerGuideLine;
    this.guideLine = guideLine;
    this.ivTimeDotBottom = ivTimeDotBottom;
    this.ivTimeDotCenter = ivTimeDotCenter;
    this.ivTimeDotTop = ivTimeDotTop;
    this.topTimeLine = topTimeLine;
    this.tvNoData = tvNoData;
    this.tvTimeBottom = tvTimeBottom;
    this.tvTimeCenter = tvTimeCenter;
    this.tvTimeTop = tvTimeTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationListItemNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationListItemNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row root, which bind needs; parent only
    // shapes the layout params. When attachToParent is true, the row is added by hand and parent
    // must be non-null.
    View root = inflater.inflate(R.layout.location_list_item_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationListItemNoDataBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id at the view that was not found;
    // the time dots are checked bottom, center, top, as are the time labels.
    missingId: {
      id = R.ViewIds.bottom_time_line;
      TextView bottomTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomTimeLine == null) {
        break missingId;
      }

      // The two guidelines are separate views and both are required; a layout with only one of
      // them fails here or on the next check.
      id = R.ViewIds.center_guide_line;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = R.ViewIds.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.ViewIds.iv_time_dot_bottom;
      ImageView ivTimeDotBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeDotBottom == null) {
        break missingId;
      }

      id = R.ViewIds.iv_time_dot_center;
      ImageView ivTimeDotCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeDotCenter == null) {
        break missingId;
      }

      id = R.ViewIds.iv_time_dot_top;
      ImageView ivTimeDotTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeDotTop == null) {
        break missingId;
      }

      id = R.ViewIds.top_time_line;
      TextView topTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (topTimeLine == null) {
        break missingId;
      }

      id = R.ViewIds.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.ViewIds.tv_time_bottom;
      // The generic lookup casts the result to LocationTextView, so a view of another type raises
      // ClassCastException rather than the missing-id error.
      LocationTextView tvTimeBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeBottom == null) {
        break missingId;
      }

      id = R.ViewIds.tv_time_center;
      LocationTextView tvTimeCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeCenter == null) {
        break missingId;
      }

      id = R.ViewIds.tv_time_top;
      LocationTextView tvTimeTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTop == null) {
        break missingId;
      }

      // The root is cast only after all eleven lookups succeed; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new LocationListItemNoDataBinding((ConstraintLayout) rootView, bottomTimeLine,
          centerGuideLine, guideLine, ivTimeDotBottom, ivTimeDotCenter, ivTimeDotTop, topTimeLine,
          tvNoData, tvTimeBottom, tvTimeCenter, tvTimeTop);
    }
    // Reached only through a break; getResourceName gives the name of the missing id, which is
    // appended to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
