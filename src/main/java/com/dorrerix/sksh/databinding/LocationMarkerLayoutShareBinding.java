/*
 * Binds the share marker layout's content container, divider and two text views to typed fields.
 * They are reached either by inflating the layout or by binding an existing root. bind looks up
 * four child ids in a fixed order and constructs the object only when all of them are present. The
 * first missing id is reported in a NullPointerException.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class LocationMarkerLayoutShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested under the root and found by id like the other children. The root
   * itself is reachable only through getRoot.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View splitLineLeft;

  @NonNull
  public final TextView tvLocation;

  /**
   * Typed as a plain TextView, unlike the time field in the navigation marker binding, so only
   * standard TextView methods are available without a cast.
   */
  @NonNull
  public final TextView tvTime;

  private LocationMarkerLayoutShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull View splitLineLeft,
      @NonNull TextView tvLocation, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.splitLineLeft = splitLineLeft;
    this.tvLocation = tvLocation;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationMarkerLayoutShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationMarkerLayoutShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only so it can build layout parameters, and attaching is done
    // separately so the inflated root is what gets bound. If attachToParent is true and parent is
    // null, the call fails at addView.
    View root = inflater.inflate(R.layout.location_marker_layout_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationMarkerLayoutShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so when a break happens the message below names the view
      // that was absent.
      id = R.ViewIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.ViewIds.split_line_left;
      View splitLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (splitLineLeft == null) {
        break missingId;
      }

      id = R.ViewIds.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.ViewIds.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast only here, after the four lookups. A root that is not a ConstraintLayout
      // therefore fails with ClassCastException rather than with the missing-id message.
      return new LocationMarkerLayoutShareBinding((ConstraintLayout) rootView, contentLayout,
          splitLineLeft, tvLocation, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
