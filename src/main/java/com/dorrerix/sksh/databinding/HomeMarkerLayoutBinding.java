/*
 * Binds the seven required views of home_marker_layout, including the project's BatteryView,
 * UserNameView and NewUserStatusView. inflate attaches the layout to a required parent and binds
 * that parent, so getRoot returns the caller's ViewGroup rather than a view made from the layout.
 * bind searches for each view in a fixed order and builds the binding only when all seven are
 * found. Otherwise it throws, naming the first absent id.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;
import com.dorrerix.sksh.view.BatteryView;
import com.dorrerix.sksh.view.NewUserStatusView;
import com.dorrerix.sksh.view.UserNameView;

public final class HomeMarkerLayoutBinding implements ViewBinding {
  /**
   * This is the parent given to inflate, or the view passed to bind. It is typed as plain View, so
   * the root is never cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final BatteryView battery;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final ImageView markerBg;

  @NonNull
  public final UserNameView name;

  @NonNull
  public final TextView tvNum;

  /**
   * This ConstraintLayout is found by id below the root and is a different view from rootView.
   */
  @NonNull
  public final ConstraintLayout unread;

  @NonNull
  public final NewUserStatusView userStatus;

  private HomeMarkerLayoutBinding(@NonNull View rootView, @NonNull BatteryView battery,
      @NonNull AppCompatImageView ivAvatar, @NonNull ImageView markerBg,
      @NonNull UserNameView name, @NonNull TextView tvNum, @NonNull ConstraintLayout unread,
      @NonNull NewUserStatusView userStatus) {
    this.rootView = rootView;
    this.battery = battery;
    this.ivAvatar = ivAvatar;
    this.markerBg = markerBg;
    this.name = name;
    this.tvNum = tvNum;
    this.unread = unread;
    this.userStatus = userStatus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMarkerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not checked at run time. This check turns a null parent into a
    // NullPointerException with message "parent" before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, which is why parent, not a returned
    // view, is what gets bound.
    inflater.inflate(R.layout.home_marker_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static HomeMarkerLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The views are searched in declaration order: battery, iv_avatar, marker_bg, name, tv_num,
      // unread, userStatus. If, say, marker_bg is missing, name and the later ids are never
      // searched.
      id = R.ViewIds.battery;
      // findChildViewById is generic, so the type check happens at this assignment. A view with
      // this id that is not a BatteryView fails with ClassCastException rather than taking the
      // missing-view path.
      BatteryView battery = ViewBindings.findChildViewById(rootView, id);
      if (battery == null) {
        break missingId;
      }

      id = R.ViewIds.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.marker_bg;
      ImageView markerBg = ViewBindings.findChildViewById(rootView, id);
      if (markerBg == null) {
        break missingId;
      }

      id = R.ViewIds.name;
      UserNameView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.ViewIds.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.ViewIds.unread;
      ConstraintLayout unread = ViewBindings.findChildViewById(rootView, id);
      if (unread == null) {
        break missingId;
      }

      id = R.ViewIds.userStatus;
      NewUserStatusView userStatus = ViewBindings.findChildViewById(rootView, id);
      if (userStatus == null) {
        break missingId;
      }

      return new HomeMarkerLayoutBinding(rootView, battery, ivAvatar, markerBg, name, tvNum, unread,
          userStatus);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
