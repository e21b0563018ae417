/*
 * Binds the views of the location statistic layout, which is inflated straight into a
 * caller-supplied parent rather than into a root of its own. inflate attaches the layout to that
 * parent and passes the parent to bind. bind looks up ten child views by ID in a fixed order and
 * builds a holder whose fields are all final. A view that cannot be found stops binding with an
 * exception naming its resource, and getRoot returns the parent.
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

public final class LocationStatisticLayoutNewBinding implements ViewBinding {
  /**
   * Holds the view passed to bind; after inflate this is the caller's parent, not a view created
   * by the layout. It is typed as View because bind accepts any view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout activityLayout;

  @NonNull
  public final PieChart chart;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivIcActivity;

  @NonNull
  public final ImageView ivIcLocation;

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
   * Private, so instances come only from bind, after every one of the ten lookups has returned
   * non-null.
   */
  private LocationStatisticLayoutNewBinding(@NonNull View rootView,
      @NonNull ConstraintLayout activityLayout, @NonNull PieChart chart,
      @NonNull ImageView ivEdit, @NonNull ImageView ivIcActivity, @NonNull ImageView ivIcLocation,
      @NonNull LinearLayout llActivity, @NonNull ConstraintLayout locationLayout,
      @NonNull TextView tvActivity, @NonNull TextView tvAddAddress, @NonNull TextView tvLocation) {
    this.rootView = rootView;
    this.activityLayout = activityLayout;
    this.chart = chart;
    this.ivEdit = ivEdit;
    this.ivIcActivity = ivIcActivity;
    this.ivIcLocation = ivIcLocation;
    this.llActivity = llActivity;
    this.locationLayout = locationLayout;
    this.tvActivity = tvActivity;
    this.tvAddAddress = tvAddAddress;
    this.tvLocation = tvLocation;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns whatever bind received as rootView, which is the parent when the binding came from
    // inflate.
    return rootView;
  }

  @NonNull
  public static LocationStatisticLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout is attached into it and then searched. A null parent
    // fails at once with the message "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent (attachToRoot is true for a
    // non-null parent), so the views to bind end up as descendants of parent.
    inflater.inflate(R.layout.location_statistic_layout_new, parent);
    return bind(parent);
  }

  @NonNull
  public static LocationStatisticLayoutNewBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. When a lookup fails, the break leaves it set to that
    // view's ID, so the message below can name it.
    int id;
    // Each lookup breaks out of this block on the first missing view and skips the constructor, so
    // the order here decides which view is reported when several are missing. For example, if
    // chart is absent, id stays R.ViewIds.chart and the eight later lookups are never tried.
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

      // Reached only when all ten lookups succeeded.
      return new LocationStatisticLayoutNewBinding(rootView, activityLayout, chart, ivEdit,
          ivIcActivity, ivIcLocation, llActivity, locationLayout, tvActivity, tvAddAddress,
          tvLocation);
    }
    // getResourceName turns the failed ID into its "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
