/*
 * Collects the views of the address_select_activity_new layout into one object of typed, non-null
 * fields; the layout's root is a ConstraintLayout. Both inflate methods build the view tree and
 * pass its root to bind. bind looks up sixteen child ids in a fixed order, then either constructs
 * the binding or throws, naming the first id it could not find. Callers keep the returned object
 * and reach child views through its public fields and the root through getRoot.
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

import com.dorrerix.map.overlay.MapView;
import com.dorrerix.sksh.R;

public final class AddressSelectActivityNewBinding implements ViewBinding {
  /**
   * Not public: the root is reached only through getRoot, which narrows the ViewBinding return
   * type to ConstraintLayout.
   */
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
   * Declared as AppCompatImageView, not ImageView, so the view under iv_location must be of that
   * class, because the lookup in bind casts to the field's type.
   */
  @NonNull
  public final AppCompatImageView ivLocation;

  @NonNull
  public final MapView mapView;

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

  private AddressSelectActivityNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addressLayout, @NonNull Space centerSpace, @NonNull ImageView ivBack,
      @NonNull ImageView ivCenter, @NonNull ImageView ivInput,
      @NonNull AppCompatImageView ivLocation, @NonNull MapView mapView,
      @NonNull ConstraintLayout radiusLayout, @NonNull View radiusView, @NonNull SeekBar seekBar,
      @NonNull View splitView, @NonNull View statusView, @NonNull TextView tvFinish,
      @NonNull TextView tvRadius, @NonNull TextView tvRadiusTitle, @NonNull TextView tvTitle) {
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

  /**
   * Inflates with no parent and does not attach the result; the caller must add getRoot() to a
   * window or view group itself.
   */
  @NonNull
  public static AddressSelectActivityNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or parent.addView throws a
   * NullPointerException after the layout is already inflated.
   */
  @NonNull
  public static AddressSelectActivityNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, and false keeps it from
    // attaching. With true, inflate would return parent, and bind would then search and cast the
    // wrong view.
    View root = inflater.inflate(R.layout.address_select_activity_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressSelectActivityNewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was
    // missing, which the error message reports.
    int id;
    missingId: {
      id = R.ViewIds.address_layout;
      // findChildViewById returns null when no view under rootView has the id. The result is cast
      // to the variable's type, so a view of another class gives a ClassCastException here instead
      // of the missing-view error.
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.ViewIds.center_space;
      Space centerSpace = ViewBindings.findChildViewById(rootView, id);
      if (centerSpace == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several views are missing only the first is
      // reported: with both iv_back and tv_title absent, the message names iv_back.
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
      AppCompatImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.ViewIds.map_view;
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

      // The cast of rootView to ConstraintLayout happens only after all sixteen lookups succeed,
      // so a root of another class fails here with a ClassCastException.
      return new AddressSelectActivityNewBinding((ConstraintLayout) rootView, addressLayout,
          centerSpace, ivBack, ivCenter, ivInput, ivLocation, mapView, radiusLayout, radiusView,
          seekBar, splitView, statusView, tvFinish, tvRadius, tvRadiusTitle, tvTitle);
    }
    // Turns the numeric id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
