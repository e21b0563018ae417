/*
 * Binds the five child views of the address_search_item_layout layout to typed fields on a
 * ConstraintLayout-rooted binding. The inflate overloads inflate the layout and pass the root to
 * bind. bind checks each id in declaration order and returns a binding only when all five are
 * present. Otherwise the first missing id becomes a NullPointerException message through its
 * resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class AddressSearchItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final View splitLine;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDistrict;

  @NonNull
  public final TextView tvLocation;

  /**
   * Private; bind is its one caller and passes the root cast to ConstraintLayout.
   */
  private AddressSearchItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv,
      @NonNull View splitLine, @NonNull TextView tvDistance, @NonNull TextView tvDistrict,
      @NonNull TextView tvLocation) {
    this.rootView = rootView;
    this.iv = iv;
    this.splitLine = splitLine;
    this.tvDistance = tvDistance;
    this.tvDistrict = tvDistrict;
    this.tvLocation = tvLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressSearchItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressSearchItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used by the inflater only for the root's layout params; the root is added to it
    // below only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.address_search_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressSearchItemLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      id = R.ViewIds.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      // splitLine is typed as a plain View, so any view class under split_line is accepted here.
      id = R.ViewIds.split_line;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.ViewIds.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.ViewIds.tv_district;
      TextView tvDistrict = ViewBindings.findChildViewById(rootView, id);
      if (tvDistrict == null) {
        break missingId;
      }

      id = R.ViewIds.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      return new AddressSearchItemLayoutBinding((ConstraintLayout) rootView, iv, splitLine,
          tvDistance, tvDistrict, tvLocation);
    }
    // Example: if tv_district is absent, iv, split_line and tv_distance are found first, id is
    // left as R.ViewIds.tv_district, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
