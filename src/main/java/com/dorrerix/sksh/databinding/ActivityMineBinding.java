/*
 * Wraps the activity_mine layout in an object whose public final fields hold each required child
 * view, typed as declared, so callers need no repeated findViewById. Callers get an instance from
 * inflate, which creates the view tree and hands it to bind, or call bind directly on a tree that
 * is already inflated. bind looks the views up one by one inside a labeled block. The first null
 * lookup leaves the block with id still holding that view's identifier, which becomes a resource
 * name in the thrown exception. An instance exists only when every lookup succeeded, so no field
 * is ever null.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.dorrerix.sksh.R;

public final class ActivityMineBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires; it is the
   * same object as the public scrollView field because bind casts the root for both.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final View appWidgetView;

  @NonNull
  public final ShadowLayout avatarLayout;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final View bgBootom;

  @NonNull
  public final ConstraintLayout clName;

  @NonNull
  public final View editLocationView;

  @NonNull
  public final ImageView ivAppWidget;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final ImageView ivEditLocation;

  @NonNull
  public final ImageView ivLanguage;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final View languageView;

  @NonNull
  public final LinearLayoutCompat llAd;

  @NonNull
  public final LinearLayout lnGoVip;

  @NonNull
  public final View locationRedPoint;

  @NonNull
  public final View locationView;

  /**
   * Not a child lookup: bind casts the root itself into this field, so scrollView == getRoot().
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View settingView;

  @NonNull
  public final View statusView;

  @NonNull
  public final TextView tvAppWidget;

  @NonNull
  public final TextView tvEditLocation;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final View vipLayout;

  @NonNull
  public final ImageView vipTitle;

  /**
   * Private so that bind is the only way to build an instance; it does no checking of its own and
   * relies on bind having rejected every null.
   */
  private ActivityMineBinding(@NonNull ScrollView rootView, @NonNull View appWidgetView,
      @NonNull ShadowLayout avatarLayout, @NonNull AppCompatImageView back, @NonNull View bgBootom,
      @NonNull ConstraintLayout clName, @NonNull View editLocationView,
      @NonNull ImageView ivAppWidget, @NonNull AppCompatImageView ivAvatar,
      @NonNull ImageView ivEditLocation, @NonNull ImageView ivLanguage, @NonNull ImageView ivLocation,
      @NonNull ImageView ivSetting, @NonNull ImageView ivTopBg, @NonNull ImageView ivVip,
      @NonNull View languageView, @NonNull LinearLayoutCompat llAd, @NonNull LinearLayout lnGoVip,
      @NonNull View locationRedPoint, @NonNull View locationView, @NonNull ScrollView scrollView,
      @NonNull View settingView, @NonNull View statusView, @NonNull TextView tvAppWidget,
      @NonNull TextView tvEditLocation, @NonNull TextView tvHint, @NonNull TextView tvLanguage,
      @NonNull TextView tvLocation, @NonNull TextView tvName, @NonNull TextView tvSetting,
      @NonNull AppCompatTextView tvTitle, @NonNull TextView tvVip, @NonNull View vipLayout,
      @NonNull ImageView vipTitle) {
    this.rootView = rootView;
    this.appWidgetView = appWidgetView;
    this.avatarLayout = avatarLayout;
    this.back = back;
    this.bgBootom = bgBootom;
    this.clName = clName;
    this.editLocationView = editLocationView;
    this.ivAppWidget = ivAppWidget;
    this.ivAvatar = ivAvatar;
    this.ivEditLocation = ivEditLocation;
    this.ivLanguage = ivLanguage;
    this.ivLocation = ivLocation;
    this.ivSetting = ivSetting;
    this.ivTopBg = ivTopBg;
    this.ivVip = ivVip;
    this.languageView = languageView;
    this.llAd = llAd;
    this.lnGoVip = lnGoVip;
    this.locationRedPoint = locationRedPoint;
    this.locationView = locationView;
    this.scrollView = scrollView;
    this.settingView = settingView;
    this.statusView = statusView;
    this.tvAppWidget = tvAppWidget;
    this.tvEditLocation = tvEditLocation;
    this.tvHint = tvHint;
    this.tvLanguage = tvLanguage;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvSetting = tvSetting;
    this.tvTitle = tvTitle;
    this.tvVip = tvVip;
    this.vipLayout = vipLayout;
    this.vipTitle = vipTitle;
  }

  /**
   * Returns the top of the inflated tree typed as ScrollView rather than View, so callers can use
   * ScrollView methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is created detached and without layout params derived
   * from a parent; the caller is responsible for placing it in a hierarchy.
   */
  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build the root's
    // layout params; attaching is done by the explicit addView below. When attachToParent is true,
    // parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws after the root has already been attached
    // to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMineBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the identifier of
    // the lookup that failed, for the error message below.
    int id;
    // Lookups run in this fixed order and stop at the first missing view; for example, if both
    // iv_avatar and tv_name were absent, break leaves with id set to R.ViewIds.iv_avatar and only
    // that one is reported.
    missingId: {
      id = R.ViewIds.app_widget_view;
      // findChildViewById searches below the root, not the root itself; its generic return is cast
      // to the declared type, so a view that has the right id but a different class fails with
      // ClassCastException here rather than reaching the null check.
      View appWidgetView = ViewBindings.findChildViewById(rootView, id);
      if (appWidgetView == null) {
        break missingId;
      }

      id = R.ViewIds.avatar_layout;
      // The assignment casts to ShadowLayout, from the com.lihang library, so the view with this
      // id must be an instance of it.
      ShadowLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.ViewIds.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.ViewIds.bgBootom;
      View bgBootom = ViewBindings.findChildViewById(rootView, id);
      if (bgBootom == null) {
        break missingId;
      }

      id = R.ViewIds.cl_name;
      ConstraintLayout clName = ViewBindings.findChildViewById(rootView, id);
      if (clName == null) {
        break missingId;
      }

      id = R.ViewIds.edit_location_view;
      View editLocationView = ViewBindings.findChildViewById(rootView, id);
      if (editLocationView == null) {
        break missingId;
      }

      id = R.ViewIds.iv_app_widget;
      ImageView ivAppWidget = ViewBindings.findChildViewById(rootView, id);
      if (ivAppWidget == null) {
        break missingId;
      }

      id = R.ViewIds.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.iv_edit_location;
      ImageView ivEditLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivEditLocation == null) {
        break missingId;
      }

      id = R.ViewIds.iv_language;
      ImageView ivLanguage = ViewBindings.findChildViewById(rootView, id);
      if (ivLanguage == null) {
        break missingId;
      }

      id = R.ViewIds.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.ViewIds.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.ViewIds.iv_top_bg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.ViewIds.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.ViewIds.language_view;
      View languageView = ViewBindings.findChildViewById(rootView, id);
      if (languageView == null) {
        break missingId;
      }

      id = R.ViewIds.ll_ad;
      LinearLayoutCompat llAd = ViewBindings.findChildViewById(rootView, id);
      if (llAd == null) {
        break missingId;
      }

      id = R.ViewIds.ln_go_vip;
      LinearLayout lnGoVip = ViewBindings.findChildViewById(rootView, id);
      if (lnGoVip == null) {
        break missingId;
      }

      id = R.ViewIds.locationRedPoint;
      View locationRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (locationRedPoint == null) {
        break missingId;
      }

      id = R.ViewIds.location_view;
      View locationView = ViewBindings.findChildViewById(rootView, id);
      if (locationView == null) {
        break missingId;
      }

      // The root is cast, not searched for, because findChildViewById never returns the root
      // itself; this cast runs before the remaining lookups, so a root of another class throws
      // ClassCastException even when a later view is also missing.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.ViewIds.setting_view;
      View settingView = ViewBindings.findChildViewById(rootView, id);
      if (settingView == null) {
        break missingId;
      }

      id = R.ViewIds.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_app_widget;
      TextView tvAppWidget = ViewBindings.findChildViewById(rootView, id);
      if (tvAppWidget == null) {
        break missingId;
      }

      id = R.ViewIds.tv_edit_location;
      TextView tvEditLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvEditLocation == null) {
        break missingId;
      }

      id = R.ViewIds.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.ViewIds.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.ViewIds.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.ViewIds.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.ViewIds.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tv_vip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.ViewIds.vip_layout;
      View vipLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipLayout == null) {
        break missingId;
      }

      id = R.ViewIds.vip_title;
      ImageView vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; rootView is cast a second time
      // here for the private rootView field.
      return new ActivityMineBinding((ScrollView) rootView, appWidgetView, avatarLayout, back,
          bgBootom, clName, editLocationView, ivAppWidget, ivAvatar, ivEditLocation, ivLanguage,
          ivLocation, ivSetting, ivTopBg, ivVip, languageView, llAd, lnGoVip, locationRedPoint,
          locationView, scrollView, settingView, statusView, tvAppWidget, tvEditLocation, tvHint,
          tvLanguage, tvLocation, tvName, tvSetting, tvTitle, tvVip, vipLayout, vipTitle);
    }
    // getResourceName gives the full package:type/entry name of the missing id, so the message
    // identifies the view by its layout name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown instead of returning null because the method promises a
    // non-null binding; the caller sees the crash at bind time rather than later, at first field
    // use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
