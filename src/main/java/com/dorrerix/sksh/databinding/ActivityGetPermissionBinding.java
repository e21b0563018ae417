/*
 * Binds the permission-request screen's layout to seventeen typed view fields plus the root. The
 * two `inflate` overloads inflate `R.layout.activity_get_permission` and hand the root to `bind`.
 * `bind` checks each child in a fixed order and builds the instance only when all are present. The
 * first absent id stops the checks and is reported by name in a NullPointerException.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class ActivityGetPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundBg;

  @NonNull
  public final AppCompatTextView bottomBtn;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivLocation;

  @NonNull
  public final AppCompatImageView ivNotification;

  @NonNull
  public final View locationBg;

  @NonNull
  public final View notificationBg;

  @NonNull
  public final View statusView;

  @NonNull
  public final AppCompatTextView tvBackground;

  @NonNull
  public final AppCompatTextView tvBackgroundDescription;

  @NonNull
  public final AppCompatTextView tvJump;

  @NonNull
  public final AppCompatTextView tvLocation;

  @NonNull
  public final AppCompatTextView tvLocationDescription;

  @NonNull
  public final AppCompatTextView tvNotice;

  @NonNull
  public final AppCompatTextView tvNoticeDescription;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so every instance comes from `bind`, where each argument has already been checked for
   * null.
   */
  private ActivityGetPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundBg, @NonNull AppCompatTextView bottomBtn,
      @NonNull AppCompatImageView ivBackground, @NonNull AppCompatImageView ivLocation,
      @NonNull AppCompatImageView ivNotification, @NonNull View locationBg,
      @NonNull View notificationBg, @NonNull View statusView,
      @NonNull AppCompatTextView tvBackground, @NonNull AppCompatTextView tvBackgroundDescription,
      @NonNull AppCompatTextView tvJump, @NonNull AppCompatTextView tvLocation,
      @NonNull AppCompatTextView tvLocationDescription, @NonNull AppCompatTextView tvNotice,
      @NonNull AppCompatTextView tvNoticeDescription, @NonNull AppCompatTextView tvSubTitle,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.backgroundBg = backgroundBg;
    this.bottomBtn = bottomBtn;
    this.ivBackground = ivBackground;
    this.ivLocation = ivLocation;
    this.ivNotification = ivNotification;
    this.locationBg = locationBg;
    this.notificationBg = notificationBg;
    this.statusView = statusView;
    this.tvBackground = tvBackground;
    this.tvBackgroundDescription = tvBackgroundDescription;
    this.tvJump = tvJump;
    this.tvLocation = tvLocation;
    this.tvLocationDescription = tvLocationDescription;
    this.tvNotice = tvNotice;
    this.tvNoticeDescription = tvNoticeDescription;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGetPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller decides later where the
    // returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes `inflate` return the layout's own root instead of the
    // parent. When attachToParent is true it is added by hand below, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_get_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetPermissionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first that returns null. If several views are
    // missing, only the earliest is reported. For example, with both `tv_notice` and `tv_title`
    // absent, the message names `tv_notice`, because its check comes first.
    missingId: {
      id = R.ViewIds.background_bg;
      // The result type is taken from the variable it is assigned to. A view with this id but of
      // an unrelated class fails here with a ClassCastException, not with the missing-view
      // message.
      View backgroundBg = ViewBindings.findChildViewById(rootView, id);
      if (backgroundBg == null) {
        break missingId;
      }

      id = R.ViewIds.bottom_btn;
      AppCompatTextView bottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtn == null) {
        break missingId;
      }

      id = R.ViewIds.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.ViewIds.iv_location;
      AppCompatImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.ViewIds.iv_notification;
      AppCompatImageView ivNotification = ViewBindings.findChildViewById(rootView, id);
      if (ivNotification == null) {
        break missingId;
      }

      id = R.ViewIds.location_bg;
      View locationBg = ViewBindings.findChildViewById(rootView, id);
      if (locationBg == null) {
        break missingId;
      }

      id = R.ViewIds.notification_bg;
      View notificationBg = ViewBindings.findChildViewById(rootView, id);
      if (notificationBg == null) {
        break missingId;
      }

      id = R.ViewIds.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_background;
      AppCompatTextView tvBackground = ViewBindings.findChildViewById(rootView, id);
      if (tvBackground == null) {
        break missingId;
      }

      id = R.ViewIds.tv_background_description;
      AppCompatTextView tvBackgroundDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundDescription == null) {
        break missingId;
      }

      id = R.ViewIds.tvJump;
      AppCompatTextView tvJump = ViewBindings.findChildViewById(rootView, id);
      if (tvJump == null) {
        break missingId;
      }

      id = R.ViewIds.tv_location;
      AppCompatTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.ViewIds.tv_location_description;
      AppCompatTextView tvLocationDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationDescription == null) {
        break missingId;
      }

      id = R.ViewIds.tv_notice;
      AppCompatTextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.ViewIds.tv_notice_description;
      AppCompatTextView tvNoticeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeDescription == null) {
        break missingId;
      }

      id = R.ViewIds.tv_sub_title;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast then requires the layout's
      // root to be a ConstraintLayout.
      return new ActivityGetPermissionBinding((ConstraintLayout) rootView, backgroundBg, bottomBtn,
          ivBackground, ivLocation, ivNotification, locationBg, notificationBg, statusView,
          tvBackground, tvBackgroundDescription, tvJump, tvLocation, tvLocationDescription,
          tvNotice, tvNoticeDescription, tvSubTitle, tvTitle);
    }
    // `id` here is whichever id failed last, and `getResourceName` expands it to a
    // package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception rather than returning null means callers never receive a binding
    // that is only partly filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
