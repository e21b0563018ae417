/*
 * Binds the standalone map screen's layout: a map SDK MapView, a FragmentContainerView for
 * location details, and the root itself. `inflate` builds `R.layout.activity_independent_map` and
 * hands the root to `bind`. `bind` looks up the two children by id and throws a
 * NullPointerException naming the first one missing.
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

import com.baidu.mapapi.map.MapView;
import com.dorrerix.sksh.R;

public final class ActivityIndependentMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView locationDetail;

  @NonNull
  public final MapView mapView;

  /**
   * Refers to the same object as `rootView`. In `bind` both come from the one root view, with no
   * separate lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Private, so it is called only from `bind`, after both child lookups have succeeded.
   */
  private ActivityIndependentMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView locationDetail, @NonNull MapView mapView,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.locationDetail = locationDetail;
    this.mapView = mapView;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndependentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndependentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root is returned. When attachToParent is
    // true, parent must be non-null for the manual add below.
    View root = inflater.inflate(R.layout.activity_independent_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndependentMapBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the code after this block, with `id` naming the missing view.
    missingId: {
      id = R.ViewIds.location_detail;
      FragmentContainerView locationDetail = ViewBindings.findChildViewById(rootView, id);
      if (locationDetail == null) {
        break missingId;
      }

      id = R.ViewIds.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The root needs no lookup: it is the view passed in, cast once more, so `root` and
      // `rootView` hold the same instance.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ActivityIndependentMapBinding((ConstraintLayout) rootView, locationDetail, mapView,
          root);
    }
    // Expands the failed id into a package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
