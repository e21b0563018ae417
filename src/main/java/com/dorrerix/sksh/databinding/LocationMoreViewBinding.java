/*
 * Binds a ConstraintLayout to typed fields for five plain Views, a phone image and three text
 * views. Instances come only from bind, either directly on an existing root or through the inflate
 * methods, which inflate the layout first and then call bind. bind requires all nine child ids,
 * checked in field order. It throws a NullPointerException naming the first id it cannot find, and
 * once bound, the root is available through getRoot.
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

public final class LocationMoreViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * callView, moreView and protectView are plain Views, so callers can set listeners or visibility
   * on them but need a cast for anything more specific.
   */
  @NonNull
  public final View callView;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final View moreView;

  @NonNull
  public final View protectView;

  @NonNull
  public final View splitLine1;

  @NonNull
  public final View splitLine2;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvProtect;

  /**
   * Private, so every instance comes from bind, which has confirmed all nine views exist before
   * calling it.
   */
  private LocationMoreViewBinding(@NonNull ConstraintLayout rootView, @NonNull View callView,
      @NonNull ImageView ivPhone, @NonNull View moreView, @NonNull View protectView,
      @NonNull View splitLine1, @NonNull View splitLine2, @NonNull TextView tvMore,
      @NonNull TextView tvPhone, @NonNull TextView tvProtect) {
    this.rootView = rootView;
    this.callView = callView;
    this.ivPhone = ivPhone;
    this.moreView = moreView;
    this.protectView = protectView;
    this.splitLine1 = splitLine1;
    this.splitLine2 = splitLine2;
    this.tvMore = tvMore;
    this.tvPhone = tvPhone;
    this.tvProtect = tvProtect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationMoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML produce no layout parameters
    // until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build the root's layout parameters. Attaching is
    // done below so the returned view is the inflated root.
    View root = inflater.inflate(R.layout.location_more_view, parent, false);
    // When attachToParent is true, parent must be non-null, or this call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationMoreViewBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labelled block to reach the throw, and finishing the
    // block normally always returns.
    missingId: {
      // id is assigned before each lookup so a break leaves it on the view that was absent.
      id = R.ViewIds.call_view;
      View callView = ViewBindings.findChildViewById(rootView, id);
      if (callView == null) {
        break missingId;
      }

      id = R.ViewIds.iv_phone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.ViewIds.more_view;
      View moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.ViewIds.protect_view;
      View protectView = ViewBindings.findChildViewById(rootView, id);
      if (protectView == null) {
        break missingId;
      }

      // split_line_1 is checked before split_line_2, so if both are absent only split_line_1
      // appears in the message.
      id = R.ViewIds.split_line_1;
      View splitLine1 = ViewBindings.findChildViewById(rootView, id);
      if (splitLine1 == null) {
        break missingId;
      }

      id = R.ViewIds.split_line_2;
      View splitLine2 = ViewBindings.findChildViewById(rootView, id);
      if (splitLine2 == null) {
        break missingId;
      }

      id = R.ViewIds.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.ViewIds.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.ViewIds.tv_protect;
      TextView tvProtect = ViewBindings.findChildViewById(rootView, id);
      if (tvProtect == null) {
        break missingId;
      }

      // The root is cast after all nine lookups, so a root that is not a ConstraintLayout fails
      // here with ClassCastException, not with the missing-id message.
      return new LocationMoreViewBinding((ConstraintLayout) rootView, callView, ivPhone, moreView,
          protectView, splitLine1, splitLine2, tvMore, tvPhone, tvProtect);
    }
    // getResourceName converts the int id into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
