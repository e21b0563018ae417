/*
 * Binds the static location marker layout: an address and a time text, a GPS state text, a
 * divider, arrow and icon images, and an inner ConstraintLayout. inflate builds the tree and
 * passes its root to bind. bind resolves the seven children by id in order of id name and returns
 * a binding, or throws with the first id it cannot find.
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

public final class LocationStaticMarkerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final ConstraintLayout conGroup;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView gpsState;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView staticIcon;

  @NonNull
  public final TextView time;

  private LocationStaticMarkerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView address, @NonNull ConstraintLayout conGroup, @NonNull View divider,
      @NonNull TextView gpsState, @NonNull ImageView ivArrow, @NonNull ImageView staticIcon,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.address = address;
    this.conGroup = conGroup;
    this.divider = divider;
    this.gpsState = gpsState;
    this.ivArrow = ivArrow;
    this.staticIcon = staticIcon;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationStaticMarkerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for layout parameters only; when attachToParent is true the root is added
   * afterwards, so the parent must then be non-null.
   */
  @NonNull
  public static LocationStaticMarkerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.location_static_marker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationStaticMarkerLayoutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // The order matters only for reporting: the first missing id stops the search and is the one
    // named.
    missingId: {
      id = R.ViewIds.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.ViewIds.conGroup;
      ConstraintLayout conGroup = ViewBindings.findChildViewById(rootView, id);
      if (conGroup == null) {
        break missingId;
      }

      id = R.ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.ViewIds.gpsState;
      TextView gpsState = ViewBindings.findChildViewById(rootView, id);
      if (gpsState == null) {
        break missingId;
      }

      id = R.ViewIds.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.ViewIds.static_icon;
      ImageView staticIcon = ViewBindings.findChildViewById(rootView, id);
      if (staticIcon == null) {
        break missingId;
      }

      id = R.ViewIds.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // All seven children were found, but the root itself must still be a ConstraintLayout or
      // this cast throws ClassCastException.
      return new LocationStaticMarkerLayoutBinding((ConstraintLayout) rootView, address, conGroup,
          divider, gpsState, ivArrow, staticIcon, time);
    }
    // Example: a layout lacking only the time view gets through six lookups and fails here, with
    // the message ending in the full resource name of R.ViewIds.time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
