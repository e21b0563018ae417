/*
 * Binds the friend info layout, a ConstraintLayout root with 26 required descendants. These are
 * text views, image views, nested ConstraintLayouts, LinearLayoutCompat and LinearLayout
 * containers, a ConstraintLayout Group and views of three app classes. Both inflate overloads
 * finish in bind, which resolves the children one by one in a fixed order, each into its declared
 * type. The binding is built only after every child is found; a missing child stops the work at
 * once, and the exception names it. A child of the wrong class, or a root that is not a
 * ConstraintLayout, throws ClassCastException instead.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;
import com.dorrerix.sksh.view.GpsView;
import com.dorrerix.sksh.view.LittleTriangleView;
import com.dorrerix.sksh.view.MediumBoldTextView;

public final class ViewFriendInfoLayoutBinding implements ViewBinding {
  /**
   * The layout's own root, distinct from consTriangle and gpsGroup, which are ConstraintLayouts
   * found below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView botDistance;

  @NonNull
  public final TextView botMoel;

  @NonNull
  public final TextView botNetStatus;

  @NonNull
  public final ConstraintLayout consTriangle;

  @NonNull
  public final ImageView divider01;

  @NonNull
  public final ImageView divider02;

  @NonNull
  public final ImageView divider03;

  @NonNull
  public final ImageView gpsErrorExplains;

  /**
   * Is a ConstraintLayout, not a Group like triangleGroup.
   */
  @NonNull
  public final ConstraintLayout gpsGroup;

  @NonNull
  public final MediumBoldTextView gpsNoPositoin;

  /**
   * Typed as the app's GpsView class; bind fails with ClassCastException if the layout gives this
   * id another view class.
   */
  @NonNull
  public final GpsView gpsState;

  @NonNull
  public final MediumBoldTextView gpsTitle;

  @NonNull
  public final ImageView ivNetStatusMore;

  @NonNull
  public final LittleTriangleView littleTriangle;

  @NonNull
  public final LinearLayoutCompat lnDistance;

  @NonNull
  public final LinearLayoutCompat lnMode;

  @NonNull
  public final LinearLayoutCompat lnNetStatus;

  @NonNull
  public final LinearLayout lnTvNetStatus;

  /**
   * A ConstraintLayout Group helper, which is itself a View and so is found by the same child
   * search as the other fields.
   */
  @NonNull
  public final Group triangleGroup;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvGpsTips;

  @NonNull
  public final TextView tvLoginInfo;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvNetStatus;

  @NonNull
  public final ImageView vipTvModel;

  @NonNull
  public final ImageView vipTvNetStatus;

  /**
   * Only bind calls this, after every lookup has returned non-null, so each public field is
   * non-null and, being final, fixed for the binding's life.
   */
  private ViewFriendInfoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView botDistance, @NonNull TextView botMoel, @NonNull TextView botNetStatus,
      @NonNull ConstraintLayout consTriangle, @NonNull ImageView divider01,
      @NonNull ImageView divider02, @NonNull ImageView divider03,
      @NonNull ImageView gpsErrorExplains, @NonNull ConstraintLayout gpsGroup,
      @NonNull MediumBoldTextView gpsNoPositoin, @NonNull GpsView gpsState,
      @NonNull MediumBoldTextView gpsTitle, @NonNull ImageView ivNetStatusMore,
      @NonNull LittleTriangleView littleTriangle, @NonNull LinearLayoutCompat lnDistance,
      @NonNull LinearLayoutCompat lnMode, @NonNull LinearLayoutCompat lnNetStatus,
      @NonNull LinearLayout lnTvNetStatus, @NonNull Group triangleGroup,
      @NonNull TextView tvDistance, @NonNull TextView tvGpsTips, @NonNull TextView tvLoginInfo,
      @NonNull TextView tvModel, @NonNull TextView tvNetStatus, @NonNull ImageView vipTvModel,
      @NonNull ImageView vipTvNetStatus) {
    this.rootView = rootView;
    this.botDistance = botDistance;
    this.botMoel = botMoel;
    this.botNetStatus = botNetStatus;
    this.consTriangle = consTriangle;
    this.divider01 = divider01;
    this.divider02 = divider02;
    this.divider03 = divider03;
    this.gpsErrorExplains = gpsErrorExplains;
    this.gpsGroup = gpsGroup;
    this.gpsNoPositoin = gpsNoPositoin;
    this.gpsState = gpsState;
    this.gpsTitle = gpsTitle;
    this.ivNetStatusMore = ivNetStatusMore;
    this.littleTriangle = littleTriangle;
    this.lnDistance = lnDistance;
    this.lnMode = lnMode;
    this.lnNetStatus = lnNetStatus;
    this.lnTvNetStatus = lnTvNetStatus;
    this.triangleGroup = triangleGroup;
    this.tvDistance = tvDistance;
    this.tvGpsTips = tvGpsTips;
    this.tvLoginInfo = tvLoginInfo;
    this.tvModel = tvModel;
    this.tvNetStatus = tvNetStatus;
    this.vipTvModel = vipTvModel;
    this.vipTvNetStatus = vipTvNetStatus;
  }

  /**
   * Returns the root typed as ConstraintLayout rather than View, so callers can use it without
   * casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFriendInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFriendInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; the view is added below on request, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_friend_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFriendInfoLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order the fields are declared. Each sets id first, so when several views
    // are missing only the first in this order is reported.
    missingId: {
      id = R.ViewIds.bot_distance;
      TextView botDistance = ViewBindings.findChildViewById(rootView, id);
      if (botDistance == null) {
        break missingId;
      }

      id = R.ViewIds.bot_moel;
      TextView botMoel = ViewBindings.findChildViewById(rootView, id);
      if (botMoel == null) {
        break missingId;
      }

      id = R.ViewIds.bot_netStatus;
      TextView botNetStatus = ViewBindings.findChildViewById(rootView, id);
      if (botNetStatus == null) {
        break missingId;
      }

      id = R.ViewIds.consTriangle;
      // Nested ConstraintLayouts are found by id like any other child; the root itself is never
      // matched by this search.
      ConstraintLayout consTriangle = ViewBindings.findChildViewById(rootView, id);
      if (consTriangle == null) {
        break missingId;
      }

      id = R.ViewIds.divider_01;
      ImageView divider01 = ViewBindings.findChildViewById(rootView, id);
      if (divider01 == null) {
        break missingId;
      }

      id = R.ViewIds.divider_02;
      ImageView divider02 = ViewBindings.findChildViewById(rootView, id);
      if (divider02 == null) {
        break missingId;
      }

      id = R.ViewIds.divider_03;
      ImageView divider03 = ViewBindings.findChildViewById(rootView, id);
      if (divider03 == null) {
        break missingId;
      }

      id = R.ViewIds.gps_error_explains;
      ImageView gpsErrorExplains = ViewBindings.findChildViewById(rootView, id);
      if (gpsErrorExplains == null) {
        break missingId;
      }

      id = R.ViewIds.gpsGroup;
      ConstraintLayout gpsGroup = ViewBindings.findChildViewById(rootView, id);
      if (gpsGroup == null) {
        break missingId;
      }

      id = R.ViewIds.gpsNoPositoin;
      // The assignment casts to the app's MediumBoldTextView, so a plain TextView with this id
      // would throw ClassCastException rather than break to the missing-id path.
      MediumBoldTextView gpsNoPositoin = ViewBindings.findChildViewById(rootView, id);
      if (gpsNoPositoin == null) {
        break missingId;
      }

      id = R.ViewIds.gpsState;
      GpsView gpsState = ViewBindings.findChildViewById(rootView, id);
      if (gpsState == null) {
        break missingId;
      }

      id = R.ViewIds.gps_title;
      MediumBoldTextView gpsTitle = ViewBindings.findChildViewById(rootView, id);
      if (gpsTitle == null) {
        break missingId;
      }

      id = R.ViewIds.iv_netStatus_more;
      ImageView ivNetStatusMore = ViewBindings.findChildViewById(rootView, id);
      if (ivNetStatusMore == null) {
        break missingId;
      }

      id = R.ViewIds.little_triangle;
      LittleTriangleView littleTriangle = ViewBindings.findChildViewById(rootView, id);
      if (littleTriangle == null) {
        break missingId;
      }

      id = R.ViewIds.ln_distance;
      // LinearLayoutCompat here and the plain LinearLayout below are separate declared types;
      // swapping one for the other in the layout breaks the cast.
      LinearLayoutCompat lnDistance = ViewBindings.findChildViewById(rootView, id);
      if (lnDistance == null) {
        break missingId;
      }

      id = R.ViewIds.ln_mode;
      LinearLayoutCompat lnMode = ViewBindings.findChildViewById(rootView, id);
      if (lnMode == null) {
        break missingId;
      }

      id = R.ViewIds.ln_netStatus;
      LinearLayoutCompat lnNetStatus = ViewBindings.findChildViewById(rootView, id);
      if (lnNetStatus == null) {
        break missingId;
      }

      id = R.ViewIds.ln_tv_netStatus;
      LinearLayout lnTvNetStatus = ViewBindings.findChildViewById(rootView, id);
      if (lnTvNetStatus == null) {
        break missingId;
      }

      id = R.ViewIds.triangleGroup;
      // Found like the other views; the binding holds the Group object itself, not any views it
      // may reference.
      Group triangleGroup = ViewBindings.findChildViewById(rootView, id);
      if (triangleGroup == null) {
        break missingId;
      }

      id = R.ViewIds.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.ViewIds.tv_gps_tips;
      TextView tvGpsTips = ViewBindings.findChildViewById(rootView, id);
      if (tvGpsTips == null) {
        break missingId;
      }

      id = R.ViewIds.tvLoginInfo;
      TextView tvLoginInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginInfo == null) {
        break missingId;
      }

      id = R.ViewIds.tv_model;
      TextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.ViewIds.tv_netStatus;
      TextView tvNetStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvNetStatus == null) {
        break missingId;
      }

      id = R.ViewIds.vip_tv_model;
      ImageView vipTvModel = ViewBindings.findChildViewById(rootView, id);
      if (vipTvModel == null) {
        break missingId;
      }

      // Last lookup: getting past it means all 26 children were found.
      id = R.ViewIds.vip_tv_netStatus;
      ImageView vipTvNetStatus = ViewBindings.findChildViewById(rootView, id);
      if (vipTvNetStatus == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a wrong root type is reported
      // after the child checks, not before.
      return new ViewFriendInfoLayoutBinding((ConstraintLayout) rootView, botDistance, botMoel,
          botNetStatus, consTriangle, divider01, divider02, divider03, gpsErrorExplains, gpsGroup,
          gpsNoPositoin, gpsState, gpsTitle, ivNetStatusMore, littleTriangle, lnDistance, lnMode,
          lnNetStatus, lnTvNetStatus, triangleGroup, tvDistance, tvGpsTips, tvLoginInfo, tvModel,
          tvNetStatus, vipTvModel, vipTvNetStatus);
    }
    // For example, if tv_model is absent, the break skips every later lookup and the message names
    // the tv_model id, even when tv_netStatus and later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
