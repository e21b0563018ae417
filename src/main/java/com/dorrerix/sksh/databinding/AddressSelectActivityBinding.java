/*
 * Binds the sixteen child views of the address_select_activity layout to typed fields; among them
 * are a MapView from the com.baidu.mapapi.map package and a SeekBar. Either inflate overload
 * inflates the layout and hands the root to bind, which also works on a root inflated elsewhere.
 * bind looks each id up in the same order as the fields and returns a binding only once all
 * sixteen are found. The first missing one ends the lookups and is thrown as a
 * NullPointerException naming its resource. The binding makes no calls on any view; it only holds
 * references.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.mapapi.map.MapView;
import com.dorrerix.sksh.R;

public final class AddressSelectActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final Space centerSpace;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCenter;

  @NonNull
  public final ImageView ivInput;

  /**
   * Typed as AppCompatImageView, unlike the other image fields, so the view under iv_location must
   * be that class or a subclass.
   */
  @NonNull
  public final AppCompatImageView ivLocation;

  /**
   * Held only as a reference; the binding makes no lifecycle calls on the map view.
   */
  @NonNull
  public final MapView mapView;

  /**
   * A ConstraintLayout nested inside the root, separate from rootView.
   */
  @NonNull
  public final ConstraintLayout radiusLayout;

  @NonNull
  public final View radiusView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final View splitView;

  @NonNull
  public final View statusView;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvRadius;

  @NonNull
  public final TextView tvRadiusTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller and supplies all seventeen arguments non-null, the root
   * first.
   */
  private AddressSelectActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addressLayout, @NonNull Space centerSpace, @NonNull ImageView ivBack,
      @NonNull ImageView ivCenter, @NonNull ImageView ivInput, @NonNull AppCompatImageView ivLocation,
      @NonNull MapView mapView, @NonNull ConstraintLayout radiusLayout, @NonNull View radiusView,
      @NonNull SeekBar seekBar, @NonNull View splitView, @NonNull View statusView,
      @NonNull TextView tvFinish, @NonNull TextView tvRadius, @NonNull TextView tvRadiusTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.centerSpace = centerSpace;
    this.ivBack = ivBack;
    this.ivCenter = ivCenter;
    this.ivInput = ivInput;
    this.ivLocation = ivLocation;
    this.mapView = mapView;
    this.radiusLayout = radiusLayout;
    this.radiusView = radiusView;
    this.seekBar = seekBar;
    this.splitView = splitView;
    this.statusView = statusView;
    this.tvFinish = tvFinish;
    this.tvRadius = tvRadius;
    this.tvRadiusTitle = tvRadiusTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressSelectActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not turned into layout params and
    // nothing is attached, so the caller adds getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressSelectActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is set the root is added by hand,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.address_select_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressSelectActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      id = R.ViewIds.address_layout;
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.ViewIds.center_space;
      Space centerSpace = ViewBindings.findChildViewById(rootView, id);
      if (centerSpace == null) {
        break missingId;
      }

      id = R.ViewIds.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.ViewIds.iv_center;
      ImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      id = R.ViewIds.iv_input;
      ImageView ivInput = ViewBindings.findChildViewById(rootView, id);
      if (ivInput == null) {
        break missingId;
      }

      id = R.ViewIds.iv_location;
      // The generic lookup takes its type from the local, so a plain ImageView under iv_location
      // would throw ClassCastException here instead of reaching the missing-view path.
      AppCompatImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.ViewIds.map_view;
      // A missing map view here reports map_view and skips the nine later ids.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.ViewIds.radius_layout;
      ConstraintLayout radiusLayout = ViewBindings.findChildViewById(rootView, id);
      if (radiusLayout == null) {
        break missingId;
      }

      id = R.ViewIds.radius_view;
      View radiusView = ViewBindings.findChildViewById(rootView, id);
      if (radiusView == null) {
        break missingId;
      }

      id = R.ViewIds.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.ViewIds.split_view;
      View splitView = ViewBindings.findChildViewById(rootView, id);
      if (splitView == null) {
        break missingId;
      }

      id = R.ViewIds.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.ViewIds.tv_radius;
      TextView tvRadius = ViewBindings.findChildViewById(rootView, id);
      if (tvRadius == null) {
        break missingId;
      }

      id = R.ViewIds.tv_radius_title;
      TextView tvRadiusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRadiusTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs only after all sixteen lookups succeed; a root that is not a
      // ConstraintLayout then throws ClassCastException.
      return new AddressSelectActivityBinding((ConstraintLayout) rootView, addressLayout,
          centerSpace, ivBack, ivCenter, ivInput, ivLocation, mapView, radiusLayout, radiusView,
          seekBar, splitView, statusView, tvFinish, tvRadius, tvRadiusTitle, tvTitle);
    }
    // Example: with the layout lacking seek_bar, the first nine lookups succeed, id stays
    // R.ViewIds.seek_bar, and the NullPointerException message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
