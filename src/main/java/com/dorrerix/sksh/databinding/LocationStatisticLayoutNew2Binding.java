/*
 * Binds a statistics layout that contains a PieChart, separate activity and location sections, a
 * tips area and a Layer helper, and keeps fourteen typed child references. inflate builds the
 * tree, attaching it to a parent only on request, and passes its root to bind. bind looks up each
 * id in order of id name and returns a binding only when all fourteen are found; the first gap
 * throws a NullPointerException naming that id. The root must be a ConstraintLayout for the final
 * cast to succeed.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;
import com.dorrerix.sksh.R;

public final class LocationStatisticLayoutNew2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activityLayout;

  @NonNull
  public final PieChart chart;

  @NonNull
  public final ConstraintLayout clTips;

  /**
   * A ConstraintLayout helper looked up like a normal child, so the layout must declare
   * first_layer or bind fails.
   */
  @NonNull
  public final Layer firstLayer;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivIcActivity;

  /**
   * This field and ivIconLocation come from the distinct ids iv_ic_location and iv_icon_location;
   * both are ImageViews, so swapping them still compiles but binds the wrong view.
   */
  @NonNull
  public final ImageView ivIcLocation;

  @NonNull
  public final ImageView ivIconLocation;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final LinearLayout llActivity;

  @NonNull
  public final ConstraintLayout locationLayout;

  @NonNull
  public final TextView tvActivity;

  @NonNull
  public final TextView tvAddAddress;

  @NonNull
  public final TextView tvLocation;

  /**
   * The parameter order must match the call in bind; many arguments share a type, so a misordered
   * pair compiles without complaint.
   */
  private LocationStatisticLayoutNew2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityLayout, @NonNull PieChart chart,
      @NonNull ConstraintLayout clTips, @NonNull Layer firstLayer, @NonNull ImageView ivEdit,
      @NonNull ImageView ivIcActivity, @NonNull ImageView ivIcLocation,
      @NonNull ImageView ivIconLocation, @NonNull ImageView ivTips,
      @NonNull LinearLayout llActivity, @NonNull ConstraintLayout locationLayout,
      @NonNull TextView tvActivity, @NonNull TextView tvAddAddress, @NonNull TextView tvLocation) {
    this.rootView = rootView;
    this.activityLayout = activityLayout;
    this.chart = chart;
    this.clTips = clTips;
    this.firstLayer = firstLayer;
    this.ivEdit = ivEdit;
    this.ivIcActivity = ivIcActivity;
    this.ivIcLocation = ivIcLocation;
    this.ivIconLocation = ivIconLocation;
    this.ivTips = ivTips;
    this.llActivity = llActivity;
    this.locationLayout = locationLayout;
    this.tvActivity = tvActivity;
    this.tvAddAddress = tvAddAddress;
    this.tvLocation = tvLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationStatisticLayoutNew2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only lends layout parameters during inflation; attaching happens afterwards through
   * addView, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static LocationStatisticLayoutNew2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.location_statistic_layout_new2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationStatisticLayoutNew2Binding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // Example: if every view up to iv_tips exists but ll_activity does not, nine lookups succeed,
    // the tenth breaks out, and the last four are never searched.
    missingId: {
      id = R.ViewIds.activity_layout;
      ConstraintLayout activityLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityLayout == null) {
        break missingId;
      }

      id = R.ViewIds.chart;
      PieChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.ViewIds.cl_tips;
      ConstraintLayout clTips = ViewBindings.findChildViewById(rootView, id);
      if (clTips == null) {
        break missingId;
      }

      id = R.ViewIds.first_layer;
      Layer firstLayer = ViewBindings.findChildViewById(rootView, id);
      if (firstLayer == null) {
        break missingId;
      }

      id = R.ViewIds.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.ViewIds.iv_ic_activity;
      ImageView ivIcActivity = ViewBindings.findChildViewById(rootView, id);
      if (ivIcActivity == null) {
        break missingId;
      }

      id = R.ViewIds.iv_ic_location;
      ImageView ivIcLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivIcLocation == null) {
        break missingId;
      }

      id = R.ViewIds.iv_icon_location;
      ImageView ivIconLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivIconLocation == null) {
        break missingId;
      }

      id = R.ViewIds.iv_tips;
      ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.ViewIds.ll_activity;
      LinearLayout llActivity = ViewBindings.findChildViewById(rootView, id);
      if (llActivity == null) {
        break missingId;
      }

      id = R.ViewIds.location_layout;
      ConstraintLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.ViewIds.tv_activity;
      TextView tvActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvActivity == null) {
        break missingId;
      }

      id = R.ViewIds.tv_add_address;
      TextView tvAddAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddAddress == null) {
        break missingId;
      }

      id = R.ViewIds.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      // The cast comes after all fourteen lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only once every child has been found.
      return new LocationStatisticLayoutNew2Binding((ConstraintLayout) rootView, activityLayout,
          chart, clTips, firstLayer, ivEdit, ivIcActivity, ivIcLocation, ivIconLocation, ivTips,
          llActivity, locationLayout, tvActivity, tvAddAddress, tvLocation);
    }
    // Reached only through a break, with id holding the first missing view's id, which
    // getResourceName turns into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
