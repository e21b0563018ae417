/*
 * Binds the location statistic layout, whose views are inflated directly into a container supplied
 * by the caller rather than under a root of their own. inflate adds the layout's content to that
 * parent and then binds the parent itself. As a result, getRoot() returns the caller's container,
 * and bind searches inside it for nine required views, including a PieChart. Any missing id makes
 * bind throw with that id's resource name.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;
import com.dorrerix.sksh.R;

public final class LocationStatisticLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View rather than ConstraintLayout, because bind stores whatever container it is
   * given without casting it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final PieChart chart;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final ConstraintLayout notSetLayout;

  @NonNull
  public final View notSetView;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvGoSet;

  @NonNull
  public final TextView tvNotSet;

  @NonNull
  public final TextView tvTraffic;

  private LocationStatisticLayoutBinding(@NonNull View rootView, @NonNull PieChart chart,
      @NonNull ImageView ivEdit, @NonNull LinearLayout llAddress,
      @NonNull ConstraintLayout notSetLayout, @NonNull View notSetView,
      @NonNull TextView tvAddress, @NonNull TextView tvGoSet, @NonNull TextView tvNotSet,
      @NonNull TextView tvTraffic) {
    this.rootView = rootView;
    this.chart = chart;
    this.ivEdit = ivEdit;
    this.llAddress = llAddress;
    this.notSetLayout = notSetLayout;
    this.notSetView = notSetView;
    this.tvAddress = tvAddress;
    this.tvGoSet = tvGoSet;
    this.tvNotSet = tvNotSet;
    this.tvTraffic = tvTraffic;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no parent-less overload here: the layout's views must land inside an existing
   * container.
   */
  @NonNull
  public static LocationStatisticLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks the @NonNull parameter at run time, so a null parent fails here with the message
    // parent instead of deeper in inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, so the layout's content joins the
    // parent's tree; binding the parent is what lets the lookups below find those views.
    inflater.inflate(R.layout.location_statistic_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static LocationStatisticLayoutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // Nine lookups in order of id name; the first null one ends the block with its id still held.
    missingId: {
      id = R.ViewIds.chart;
      PieChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.ViewIds.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.ViewIds.ll_address;
      LinearLayout llAddress = ViewBindings.findChildViewById(rootView, id);
      if (llAddress == null) {
        break missingId;
      }

      id = R.ViewIds.not_set_layout;
      ConstraintLayout notSetLayout = ViewBindings.findChildViewById(rootView, id);
      if (notSetLayout == null) {
        break missingId;
      }

      id = R.ViewIds.not_set_view;
      View notSetView = ViewBindings.findChildViewById(rootView, id);
      if (notSetView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.ViewIds.tv_go_set;
      TextView tvGoSet = ViewBindings.findChildViewById(rootView, id);
      if (tvGoSet == null) {
        break missingId;
      }

      id = R.ViewIds.tv_not_set;
      TextView tvNotSet = ViewBindings.findChildViewById(rootView, id);
      if (tvNotSet == null) {
        break missingId;
      }

      id = R.ViewIds.tv_traffic;
      TextView tvTraffic = ViewBindings.findChildViewById(rootView, id);
      if (tvTraffic == null) {
        break missingId;
      }

      // rootView is passed on without a cast, so any View works as long as all nine children are
      // found beneath it.
      return new LocationStatisticLayoutBinding(rootView, chart, ivEdit, llAddress, notSetLayout,
          notSetView, tvAddress, tvGoSet, tvNotSet, tvTraffic);
    }
    // getResourceName converts the held id into its full name for the message, for example the
    // resource name of R.ViewIds.tv_traffic if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
