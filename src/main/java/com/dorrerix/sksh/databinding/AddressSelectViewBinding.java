/*
 * Binds the five views of the address_select_view layout. Its inflate adds the layout's views
 * straight into a required parent and then binds that parent, so getRoot returns the parent itself
 * rather than a separate root. bind checks each id in order and either builds the binding or
 * throws, naming the first missing one.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class AddressSelectViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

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

  private AddressSelectViewBinding(@NonNull View rootView, @NonNull ImageView iv,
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
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because @NonNull is not enforced at run time; without a parent there
    // would be nothing to inflate into or bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so they end up as parent's
    // children.
    inflater.inflate(R.layout.address_select_view, parent);
    // Binds parent, not an inflated root; lookups cover every view under parent, including views
    // it held before this call.
    return bind(parent);
  }

  @NonNull
  public static AddressSelectViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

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

      return new AddressSelectViewBinding(rootView, iv, splitLine, tvDistance, tvDistrict,
          tvLocation);
    }
    // id still holds the id whose lookup returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
