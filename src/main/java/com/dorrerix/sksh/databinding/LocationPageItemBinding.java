/*
 * Wraps an inflated location page item and holds typed references to its required child views, so
 * callers look them up only once. Both inflate methods build the view tree and pass its root to
 * bind. bind finds each child by id in order of id name and returns a full binding, or throws
 * naming the first id it could not find. The nested no-VIP section is bound by
 * LocationPageVipBinding.bind, so a gap inside that layout also makes this bind fail.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;
import com.dorrerix.sksh.view.LocationChangeTabView;

public final class LocationPageItemBinding implements ViewBinding {
  /**
   * The same object as the public root field, because both come from the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dataRoot;

  @NonNull
  public final LocationChangeTabView locationChangeTabView;

  /**
   * A nested binding rather than a view; its getRoot() gives the view found under no_vip_view.
   */
  @NonNull
  public final LocationPageVipBinding noVipView;

  @NonNull
  public final ConstraintLayout normalView;

  /**
   * Not a child lookup but rootView cast to ConstraintLayout, so root and getRoot() return one
   * view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FragmentContainerView statisticsContainer;

  @NonNull
  public final FragmentContainerView timeLineContainer;

  private LocationPageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dataRoot, @NonNull LocationChangeTabView locationChangeTabView,
      @NonNull LocationPageVipBinding noVipView, @NonNull ConstraintLayout normalView,
      @NonNull ConstraintLayout root, @NonNull FragmentContainerView statisticsContainer,
      @NonNull FragmentContainerView timeLineContainer) {
    this.rootView = rootView;
    this.dataRoot = dataRoot;
    this.locationChangeTabView = locationChangeTabView;
    this.noVipView = noVipView;
    this.normalView = normalView;
    this.root = root;
    this.statisticsContainer = statisticsContainer;
    this.timeLineContainer = timeLineContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationPageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation, and attaching is done separately
   * with addView, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static LocationPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.location_page_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationPageItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.ViewIds.dataRoot;
      ConstraintLayout dataRoot = ViewBindings.findChildViewById(rootView, id);
      if (dataRoot == null) {
        break missingId;
      }

      id = R.ViewIds.location_change_tab_view;
      LocationChangeTabView locationChangeTabView = ViewBindings.findChildViewById(rootView, id);
      if (locationChangeTabView == null) {
        break missingId;
      }

      id = R.ViewIds.no_vip_view;
      View noVipView = ViewBindings.findChildViewById(rootView, id);
      if (noVipView == null) {
        break missingId;
      }
      // A missing view inside the nested layout throws from LocationPageVipBinding.bind with that
      // inner id, before normal_view is looked up.
      LocationPageVipBinding binding_noVipView = LocationPageVipBinding.bind(noVipView);

      id = R.ViewIds.normal_view;
      ConstraintLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      // bind requires the passed root to be a ConstraintLayout; otherwise this cast throws
      // ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.ViewIds.statistics_container;
      FragmentContainerView statisticsContainer = ViewBindings.findChildViewById(rootView, id);
      if (statisticsContainer == null) {
        break missingId;
      }

      id = R.ViewIds.time_line_container;
      FragmentContainerView timeLineContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeLineContainer == null) {
        break missingId;
      }

      return new LocationPageItemBinding((ConstraintLayout) rootView, dataRoot,
          locationChangeTabView, binding_noVipView, normalView, root, statisticsContainer,
          timeLineContainer);
    }
    // Example: if dataRoot is found but location_change_tab_view is not, id still holds
    // R.ViewIds.location_change_tab_view here, and the four later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
