/*
 * Collects the eleven named children of the view_permission_check_item layout, under a
 * ConstraintLayout root, into public final fields so callers reach them without repeated lookups.
 * Inflation creates the root detached, optionally adds it to the parent, and always ends in bind.
 * bind looks the children up one at a time in a fixed order and stops at the first one that is
 * absent. It builds the binding only once all eleven are found.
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

import com.lihang.ShadowLayout;
import com.dorrerix.sksh.R;

public final class ViewPermissionCheckItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout goGroup;

  @NonNull
  public final TextView goSetting;

  @NonNull
  public final ConstraintLayout goSettingGroup;

  @NonNull
  public final ImageView mainIcon;

  @NonNull
  public final ImageView permissionError;

  @NonNull
  public final ImageView permissionRight;

  /**
   * tipDivider is typed as a plain View, so any view class carrying the tip_divider id satisfies
   * the lookup.
   */
  @NonNull
  public final View tipDivider;

  /**
   * tutorialSetting is a com.lihang ShadowLayout, so the view under this id must be of that class
   * or binding fails with a ClassCastException.
   */
  @NonNull
  public final ShadowLayout tutorialSetting;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  private ViewPermissionCheckItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout goGroup, @NonNull TextView goSetting,
      @NonNull ConstraintLayout goSettingGroup, @NonNull ImageView mainIcon,
      @NonNull ImageView permissionError, @NonNull ImageView permissionRight,
      @NonNull View tipDivider, @NonNull ShadowLayout tutorialSetting,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.goGroup = goGroup;
    this.goSetting = goSetting;
    this.goSettingGroup = goSettingGroup;
    this.mainIcon = mainIcon;
    this.permissionError = permissionError;
    this.permissionRight = permissionRight;
    this.tipDivider = tipDivider;
    this.tutorialSetting = tutorialSetting;
    this.tvSubtitle = tvSubtitle;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPermissionCheckItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPermissionCheckItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach set to false and is then attached by the branch below when
    // asked; a true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.view_permission_check_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPermissionCheckItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Lookups run in declaration order and each writes its id before the null check; if goGroup
      // and tvTip are both missing, only goGroup is reported because the first break ends the
      // search.
      ConstraintLayout goGroup = ViewBindings.findChildViewById(rootView, id = R.ViewIds.goGroup);
      if (goGroup == null) {
        break missingId;
      }

      TextView goSetting = ViewBindings.findChildViewById(rootView, id = R.ViewIds.goSetting);
      if (goSetting == null) {
        break missingId;
      }

      ConstraintLayout goSettingGroup = ViewBindings.findChildViewById(rootView, id = R.ViewIds.goSettingGroup);
      if (goSettingGroup == null) {
        break missingId;
      }

      ImageView mainIcon = ViewBindings.findChildViewById(rootView, id = R.ViewIds.main_icon);
      if (mainIcon == null) {
        break missingId;
      }

      ImageView permissionError = ViewBindings.findChildViewById(rootView, id = R.ViewIds.permission_error);
      if (permissionError == null) {
        break missingId;
      }

      ImageView permissionRight = ViewBindings.findChildViewById(rootView, id = R.ViewIds.permission_right);
      if (permissionRight == null) {
        break missingId;
      }

      // The R.ViewIds names follow the layout's ids, so tip_divider and tvTip must keep those
      // exact spellings in the layout for these lookups to succeed.
      View tipDivider = ViewBindings.findChildViewById(rootView, id = R.ViewIds.tip_divider);
      if (tipDivider == null) {
        break missingId;
      }

      ShadowLayout tutorialSetting = ViewBindings.findChildViewById(rootView, id = R.ViewIds.tutorial_setting);
      if (tutorialSetting == null) {
        break missingId;
      }

      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id = R.ViewIds.tv_subtitle);
      if (tvSubtitle == null) {
        break missingId;
      }

      TextView tvTip = ViewBindings.findChildViewById(rootView, id = R.ViewIds.tvTip);
      if (tvTip == null) {
        break missingId;
      }

      TextView tvTitle = ViewBindings.findChildViewById(rootView, id = R.ViewIds.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast of rootView is deferred to here, so a wrong root type is reported only after
      // every child has been found.
      return new ViewPermissionCheckItemBinding((ConstraintLayout) rootView, goGroup, goSetting,
          goSettingGroup, mainIcon, permissionError, permissionRight, tipDivider, tutorialSetting,
          tvSubtitle, tvTip, tvTitle);
    }
    // getResourceName turns the failing id into its full resource name, in the package:type/entry
    // form, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
