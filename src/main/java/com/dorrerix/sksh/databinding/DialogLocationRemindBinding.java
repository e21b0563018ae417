/*
 * Binds the views of the dialog_location_remind layout to typed fields, so callers reach them
 * without doing their own lookups. Callers either inflate the layout, which hands the new root to
 * bind, or pass an already inflated root straight to bind. bind looks up thirteen child ids in a
 * fixed order, and the first one absent stops the walk with a NullPointerException naming that id.
 * Once built, the binding only holds final references and never looks views up again.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;
import com.dorrerix.sksh.view.LocationTextView;

public final class DialogLocationRemindBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the one root view into both constructor root parameters, so
   * this is the same object as the public rootView field.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ConstraintLayout consGroup;

  @NonNull
  public final ImageView ivNetworkIcon;

  @NonNull
  public final LinearLayout llAddAddress;

  @NonNull
  public final LinearLayout llDetail;

  @NonNull
  public final LinearLayout llEditAddress;

  @NonNull
  public final LinearLayout llEditFriendAddress;

  @NonNull
  public final LinearLayout llNavigation;

  @NonNull
  public final LinearLayout llRemind;

  @NonNull
  public final TextView locationSource;

  @NonNull
  public final ImageView locationSourceTips;

  @NonNull
  public final LocationTextView networkName;

  /**
   * The root layout itself, taken in bind by casting the root rather than by an id lookup, so it
   * always equals getRoot() and can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances come only from bind, which has already found every view before calling
   * this.
   */
  private DialogLocationRemindBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consGroup, @NonNull ImageView ivNetworkIcon,
      @NonNull LinearLayout llAddAddress, @NonNull LinearLayout llDetail,
      @NonNull LinearLayout llEditAddress, @NonNull LinearLayout llEditFriendAddress,
      @NonNull LinearLayout llNavigation, @NonNull LinearLayout llRemind,
      @NonNull TextView locationSource, @NonNull ImageView locationSourceTips,
      @NonNull LocationTextView networkName, @NonNull ConstraintLayout rootView2,
      @NonNull TextView tvLocation, @NonNull TextView tvTime) {
    this.rootView_ = rootView;
    this.consGroup = consGroup;
    this.ivNetworkIcon = ivNetworkIcon;
    this.llAddAddress = llAddAddress;
    this.llDetail = llDetail;
    this.llEditAddress = llEditAddress;
    this.llEditFriendAddress = llEditFriendAddress;
    this.llNavigation = llNavigation;
    this.llRemind = llRemind;
    this.locationSource = locationSource;
    this.locationSourceTips = locationSourceTips;
    this.networkName = networkName;
    this.rootView = rootView2;
    this.tvLocation = tvLocation;
    this.tvTime = tvTime;
  }

  /**
   * Narrows the View return type of the ViewBinding interface to ConstraintLayout, so callers can
   * use layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a parent; the
   * caller must add it to a hierarchy itself.
   */
  @NonNull
  public static DialogLocationRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build layout params for the root from
    // the parent's type, while the attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_location_remind, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout, since it is cast; a root of another type ends in
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public static DialogLocationRemindBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // The labelled block gives one exit for every failure: any break skips the return and falls
    // through to the exception code, with id still holding the id that failed.
    missingId: {
      id = R.ViewIds.cons_group;
      ConstraintLayout consGroup = ViewBindings.findChildViewById(rootView, id);
      if (consGroup == null) {
        break missingId;
      }

      id = R.ViewIds.iv_network_icon;
      ImageView ivNetworkIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNetworkIcon == null) {
        break missingId;
      }

      id = R.ViewIds.ll_add_address;
      LinearLayout llAddAddress = ViewBindings.findChildViewById(rootView, id);
      if (llAddAddress == null) {
        break missingId;
      }

      id = R.ViewIds.ll_detail;
      LinearLayout llDetail = ViewBindings.findChildViewById(rootView, id);
      if (llDetail == null) {
        break missingId;
      }

      id = R.ViewIds.ll_edit_address;
      LinearLayout llEditAddress = ViewBindings.findChildViewById(rootView, id);
      if (llEditAddress == null) {
        break missingId;
      }

      id = R.ViewIds.ll_edit_friend_address;
      LinearLayout llEditFriendAddress = ViewBindings.findChildViewById(rootView, id);
      if (llEditFriendAddress == null) {
        break missingId;
      }

      id = R.ViewIds.ll_navigation;
      LinearLayout llNavigation = ViewBindings.findChildViewById(rootView, id);
      if (llNavigation == null) {
        break missingId;
      }

      id = R.ViewIds.ll_remind;
      LinearLayout llRemind = ViewBindings.findChildViewById(rootView, id);
      if (llRemind == null) {
        break missingId;
      }

      id = R.ViewIds.location_source;
      TextView locationSource = ViewBindings.findChildViewById(rootView, id);
      if (locationSource == null) {
        break missingId;
      }

      id = R.ViewIds.location_source_tips;
      ImageView locationSourceTips = ViewBindings.findChildViewById(rootView, id);
      if (locationSourceTips == null) {
        break missingId;
      }

      id = R.ViewIds.network_name;
      LocationTextView networkName = ViewBindings.findChildViewById(rootView, id);
      if (networkName == null) {
        break missingId;
      }

      // This cast runs before the last two lookups, so a root of the wrong type fails here even
      // when tv_location or tv_time is also absent.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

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

      // Reached only when all thirteen lookups found a view; the root is passed twice, once for
      // the private getRoot field and once for the public rootView field.
      return new DialogLocationRemindBinding((ConstraintLayout) rootView, consGroup, ivNetworkIcon,
          llAddAddress, llDetail, llEditAddress, llEditFriendAddress, llNavigation, llRemind,
          locationSource, locationSourceTips, networkName, rootView2, tvLocation, tvTime);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a missing
    // tv_time is reported by its resource name rather than by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
