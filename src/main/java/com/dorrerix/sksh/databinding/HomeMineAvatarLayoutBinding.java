/*
 * Binds home_mine_avatar_layout, whose root must be a ConstraintLayout, to its battery, center,
 * avatar, background, name and status views. inflate builds the tree, adds it to a parent only
 * when asked, and passes it to bind. bind looks up six views in a fixed order and also exposes the
 * root a second time as clRoot. All fields are final and set once in the private constructor.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;
import com.dorrerix.sksh.view.BatteryView;
import com.dorrerix.sksh.view.NewUserStatusView;
import com.dorrerix.sksh.view.UserNameView;

public final class HomeMineAvatarLayoutBinding implements ViewBinding {
  /**
   * rootView and clRoot end up as the same ConstraintLayout object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BatteryView battery;

  @NonNull
  public final View center;

  /**
   * This field is set to the root itself rather than found by id. findChildViewById searches only
   * the root's descendants, so it could not match the root's own id.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final UserNameView tvName;

  @NonNull
  public final NewUserStatusView userStatus;

  private HomeMineAvatarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BatteryView battery, @NonNull View center, @NonNull ConstraintLayout clRoot,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivBg,
      @NonNull UserNameView tvName, @NonNull NewUserStatusView userStatus) {
    this.rootView = rootView;
    this.battery = battery;
    this.center = center;
    this.clRoot = clRoot;
    this.ivAvatar = ivAvatar;
    this.ivBg = ivBg;
    this.tvName = tvName;
    this.userStatus = userStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMineAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree is inflated without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeMineAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the new view itself. Attaching is left to addView.
    View root = inflater.inflate(R.layout.home_mine_avatar_layout, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMineAvatarLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The order is battery, center, ivAvatar, iv_bg, tvName, userStatus. For example, if center
      // is missing, the exception names center and no later id is searched.
      id = R.ViewIds.battery;
      BatteryView battery = ViewBindings.findChildViewById(rootView, id);
      if (battery == null) {
        break missingId;
      }

      id = R.ViewIds.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      // This cast runs once battery and center are found. A root of another class throws
      // ClassCastException here, before ivAvatar is searched, so the same cast in the constructor
      // call below then always succeeds.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.ViewIds.ivAvatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.ViewIds.tvName;
      UserNameView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.ViewIds.userStatus;
      NewUserStatusView userStatus = ViewBindings.findChildViewById(rootView, id);
      if (userStatus == null) {
        break missingId;
      }

      return new HomeMineAvatarLayoutBinding((ConstraintLayout) rootView, battery, center, clRoot,
          ivAvatar, ivBg, tvName, userStatus);
    }
    // id holds the id whose lookup failed, and getResourceName turns it into the name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
