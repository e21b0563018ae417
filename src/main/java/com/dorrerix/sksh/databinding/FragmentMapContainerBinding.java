/*
 * Binds the fragment_map_container layout to typed references for its root ConstraintLayout and
 * four children. These are a FragmentContainerView, a FrameLayout, a Baidu map SDK MapView and an
 * OutMapAvatarLayout. Inflation feeds the view tree into bind, which resolves each child by ID and
 * builds an instance only from a complete set.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.mapapi.map.MapView;
import com.dorrerix.sksh.R;
import com.dorrerix.sksh.view.OutMapAvatarLayout;

public final class FragmentMapContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the container view only; the binding does not track any fragment placed in it.
   */
  @NonNull
  public final FragmentContainerView locationDetail;

  @NonNull
  public final FrameLayout mapContent;

  /**
   * Only the reference is stored; the binding makes no calls on the MapView.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final OutMapAvatarLayout outMapAvatarLayout;

  private FragmentMapContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView locationDetail, @NonNull FrameLayout mapContent,
      @NonNull MapView mapView, @NonNull OutMapAvatarLayout outMapAvatarLayout) {
    this.rootView = rootView;
    this.locationDetail = locationDetail;
    this.mapContent = mapContent;
    this.mapView = mapView;
    this.outMapAvatarLayout = outMapAvatarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's LayoutParams are not derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets LayoutParams suited to it without being attached.
    // addView then attaches it, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_map_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapContainerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // Example: if location_detail and mapContent resolve but map_view is missing, id is
      // R.ViewIds.map_view at the break. The message then ends with id/map_view.
      id = R.ViewIds.location_detail;
      FragmentContainerView locationDetail = ViewBindings.findChildViewById(rootView, id);
      if (locationDetail == null) {
        break missingId;
      }

      id = R.ViewIds.mapContent;
      FrameLayout mapContent = ViewBindings.findChildViewById(rootView, id);
      if (mapContent == null) {
        break missingId;
      }

      id = R.ViewIds.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.ViewIds.out_map_avatar_layout;
      OutMapAvatarLayout outMapAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (outMapAvatarLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a different root type throws
      // ClassCastException.
      return new FragmentMapContainerBinding((ConstraintLayout) rootView, locationDetail,
          mapContent, mapView, outMapAvatarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
