/*
 * Holds typed references to 27 views of the activity_sport layout plus its root, so callers reach
 * them as fields instead of searching by id each time. A caller either inflates the layout through
 * one of the inflate methods, which hands the new tree to bind, or passes an existing tree
 * straight to bind. bind looks up the ids one by one under the root and builds the object only
 * when every one is found. The first absent id stops the lookup and is reported by name in an
 * exception. The root must be a ConstraintLayout, and getRoot returns it.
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
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.map.overlay.MapView;
import com.dorrerix.sksh.R;
import com.dorrerix.sksh.view.LocationTextView;

/**
 * Every field is final and set once in the private constructor. Only bind creates an instance, and
 * only after each lookup has succeeded, which is why every view field can carry the non-null
 * annotation.
 */
public final class ActivitySportBinding implements ViewBinding {
  /**
   * The top of the inflated tree is kept private and exposed only through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View blankView;

  @NonNull
  public final ConstraintLayout changeLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivMapShot;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivSport;

  @NonNull
  public final ImageView ivSportShare;

  /**
   * This is a constraint-layout helper rather than an ordinary container, yet bind still requires
   * it to be found under the root like every other view.
   */
  @NonNull
  public final Layer layerBg;

  @NonNull
  public final LinearLayout llChangeLayout;

  /**
   * Declared as the map overlay library's view class, so if a view of an unrelated class holds
   * this id, the assignment in bind fails with a ClassCastException rather than yielding null.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final ConstraintLayout shareTopLayout;

  @NonNull
  public final View statisticView;

  @NonNull
  public final View statusView;

  @NonNull
  public final ConstraintLayout titleBar;

  /**
   * tvDistance, tvDuration and tvSpeed use the app's LocationTextView type. The layout must
   * therefore declare those ids on that class or a subclass for the casts in bind to succeed.
   */
  @NonNull
  public final LocationTextView tvDistance;

  @NonNull
  public final LocationTextView tvDuration;

  @NonNull
  public final LocationTextView tvSpeed;

  @NonNull
  public final TextView tvSpeedUnit;

  @NonNull
  public final TextView tvSport;

  @NonNull
  public final TextView tvSportShare;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeShare;

  @NonNull
  public final TextView tvUserName;

  /**
   * Reachable only from bind. It stores the arguments in field order and does no null checks of
   * its own, relying on bind having checked each one.
   */
  private ActivitySportBinding(@NonNull ConstraintLayout rootView, @NonNull View blankView,
      @NonNull ConstraintLayout changeLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivBack, @NonNull ImageView ivEdit,
      @NonNull ImageView ivLogo, @NonNull ImageView ivMapShot, @NonNull ImageView ivShare,
      @NonNull ImageView ivSport, @NonNull ImageView ivSportShare, @NonNull Layer layerBg,
      @NonNull LinearLayout llChangeLayout, @NonNull MapView mapView,
      @NonNull ConstraintLayout shareTopLayout, @NonNull View statisticView,
      @NonNull View statusView, @NonNull ConstraintLayout titleBar,
      @NonNull LocationTextView tvDistance, @NonNull LocationTextView tvDuration,
      @NonNull LocationTextView tvSpeed, @NonNull TextView tvSpeedUnit, @NonNull TextView tvSport,
      @NonNull TextView tvSportShare, @NonNull TextView tvTime, @NonNull TextView tvTimeShare,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.blankView = blankView;
    this.changeLayout = changeLayout;
    this.contentLayout = contentLayout;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivEdit = ivEdit;
    this.ivLogo = ivLogo;
    this.ivMapShot = ivMapShot;
    this.ivShare = ivShare;
    this.ivSport = ivSport;
    this.ivSportShare = ivSportShare;
    this.layerBg = layerBg;
    this.llChangeLayout = llChangeLayout;
    this.mapView = mapView;
    this.shareTopLayout = shareTopLayout;
    this.statisticView = statisticView;
    this.statusView = statusView;
    this.titleBar = titleBar;
    this.tvDistance = tvDistance;
    this.tvDuration = tvDuration;
    this.tvSpeed = tvSpeed;
    this.tvSpeedUnit = tvSpeedUnit;
    this.tvSport = tvSport;
    this.tvSportShare = tvSportShare;
    this.tvTime = tvTime;
    this.tvTimeShare = tvTimeShare;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same view that bind received, so the whole tree built by inflate stays reachable
    // through the binding.
    return rootView;
  }

  @NonNull
  public static ActivitySportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not resolve the root's XML layout parameters against any
    // container, and the returned tree stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always passed as false so that the inflater returns the layout's own root
    // rather than the parent. The explicit addView below attaches it when asked, and bind receives
    // the layout root in both cases.
    View root = inflater.inflate(R.layout.activity_sport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so when a break leaves the block it still holds the id
    // that failed. The message built after the block depends on this.
    int id;
    // Any break jumps past the return straight to the exception code. Normal completion never
    // reaches that code because the block ends in a return.
    missingId: {
      id = R.ViewIds.blank_view;
      // findChildViewById searches under rootView and returns null when nothing carries the id.
      // Each result is checked before the next id is tried.
      View blankView = ViewBindings.findChildViewById(rootView, id);
      if (blankView == null) {
        break missingId;
      }

      id = R.ViewIds.change_layout;
      ConstraintLayout changeLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeLayout == null) {
        break missingId;
      }

      id = R.ViewIds.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.ViewIds.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // Example: if the first four views are found but iv_back is absent, this fifth lookup breaks
      // with id equal to R.ViewIds.iv_back. The exception then names that resource, and none of
      // the later ids are looked up.
      id = R.ViewIds.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.ViewIds.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.ViewIds.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.ViewIds.iv_map_shot;
      ImageView ivMapShot = ViewBindings.findChildViewById(rootView, id);
      if (ivMapShot == null) {
        break missingId;
      }

      id = R.ViewIds.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.ViewIds.iv_sport;
      ImageView ivSport = ViewBindings.findChildViewById(rootView, id);
      if (ivSport == null) {
        break missingId;
      }

      id = R.ViewIds.iv_sport_share;
      ImageView ivSportShare = ViewBindings.findChildViewById(rootView, id);
      if (ivSportShare == null) {
        break missingId;
      }

      id = R.ViewIds.layer_bg;
      Layer layerBg = ViewBindings.findChildViewById(rootView, id);
      if (layerBg == null) {
        break missingId;
      }

      id = R.ViewIds.ll_change_layout;
      LinearLayout llChangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (llChangeLayout == null) {
        break missingId;
      }

      id = R.ViewIds.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.ViewIds.share_top_layout;
      ConstraintLayout shareTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareTopLayout == null) {
        break missingId;
      }

      id = R.ViewIds.statistic_view;
      View statisticView = ViewBindings.findChildViewById(rootView, id);
      if (statisticView == null) {
        break missingId;
      }

      id = R.ViewIds.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.ViewIds.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.ViewIds.tv_distance;
      LocationTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.ViewIds.tv_duration;
      LocationTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.ViewIds.tv_speed;
      LocationTextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.ViewIds.tv_speed_unit;
      TextView tvSpeedUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedUnit == null) {
        break missingId;
      }

      id = R.ViewIds.tv_sport;
      TextView tvSport = ViewBindings.findChildViewById(rootView, id);
      if (tvSport == null) {
        break missingId;
      }

      id = R.ViewIds.tv_sport_share;
      TextView tvSportShare = ViewBindings.findChildViewById(rootView, id);
      if (tvSportShare == null) {
        break missingId;
      }

      id = R.ViewIds.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.ViewIds.tv_time_share;
      TextView tvTimeShare = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeShare == null) {
        break missingId;
      }

      id = R.ViewIds.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws a ClassCastException here even when every child view was found.
      return new ActivitySportBinding((ConstraintLayout) rootView, blankView, changeLayout,
          contentLayout, ivAvatar, ivBack, ivEdit, ivLogo, ivMapShot, ivShare, ivSport,
          ivSportShare, layerBg, llChangeLayout, mapView, shareTopLayout, statisticView, statusView,
          titleBar, tvDistance, tvDuration, tvSpeed, tvSpeedUnit, tvSport, tvSportShare, tvTime,
          tvTimeShare, tvUserName);
    }
    // getResourceName turns the numeric id back into its resource name through the root's
    // Resources. The failure message therefore shows a readable name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals that a required view is missing from the tree. concat joins
    // the fixed prefix with the resolved name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
