/*
 * Holds typed references to the tab layout's views: a MotionLayout, a tab view and two text views.
 * The layout has no root of its own here, so inflate adds its views straight into a
 * caller-supplied parent, and bind then finds them under that parent, which also becomes the
 * binding's root.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class LocationChangeTabLayoutBinding implements ViewBinding {
  /**
   * Whatever view bind was given; after inflate this is the parent ViewGroup, not a view from the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final View tabView;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  private LocationChangeTabLayoutBinding(@NonNull View rootView,
      @NonNull MotionLayout motionLayout, @NonNull View tabView, @NonNull TextView tvLeft,
      @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.motionLayout = motionLayout;
    this.tabView = tabView;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationChangeTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with the message "parent", because the views can only be inflated into an
    // existing ViewGroup.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent when parent is non-null,
    // which is why bind can look them up as children of parent.
    inflater.inflate(R.layout.location_change_tab_layout, parent);
    return LocationChangeTabLayoutBinding.bind(parent);
  }

  @NonNull
  public static LocationChangeTabLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null and breaks out, id still holds
    // the view that was not found. The checks stop at the first missing view, in the order the
    // fields are declared.
    missingId: {
      id = R.ViewIds.motion_layout;
      MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.ViewIds.tab_view;
      View tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.ViewIds.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      return new LocationChangeTabLayoutBinding(rootView, motionLayout, tabView, tvLeft, tvRight);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name,
    // so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
