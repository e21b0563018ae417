/*
 * Binds the fragment_location_time_line layout to typed references for its root ConstraintLayout
 * and thirteen child views. These include two LottieAnimationViews, a ConstraintLayout Group and
 * Guideline, a NestedScrollView and three TextViews. Both inflate overloads route into bind, which
 * looks up each child in a fixed order and only then calls the private constructor, so every
 * public field is non-null once an instance exists. The instance keeps no other state; callers
 * reach the views through the public final fields and the root through getRoot.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrerix.lglocation.view.segment.SegmentListView;
import com.dorrerix.sksh.R;
import com.dorrerix.sksh.location.fragment.view.StatisticItemView;

public final class FragmentLocationTimeLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout consHead;

  @NonNull
  public final StatisticItemView customStatistic;

  @NonNull
  public final LinearLayoutCompat error;

  /**
   * A Guideline is a ConstraintLayout positioning helper that is not drawn. It is still bound like
   * the visible children, so it too must exist in the layout.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ImageView ivFriendNoLocation;

  /**
   * First of two LottieAnimationView children, looked up under the loading ID; the other uses
   * locationIngLottie.
   */
  @NonNull
  public final LottieAnimationView loading;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to every view it references, so
   * changing this one view can show or hide several children at once.
   */
  @NonNull
  public final Group locationIngGroup;

  @NonNull
  public final LottieAnimationView locationIngLottie;

  @NonNull
  public final NestedScrollView nestScroll;

  @NonNull
  public final SegmentListView segmentList;

  @NonNull
  public final TextView tvLocationIngLottie;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvRefresh;

  /**
   * Private, so the only way to get an instance is through bind with all thirteen views resolved.
   */
  private FragmentLocationTimeLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consHead, @NonNull StatisticItemView customStatistic,
      @NonNull LinearLayoutCompat error, @NonNull Guideline guideLine,
      @NonNull ImageView ivFriendNoLocation, @NonNull LottieAnimationView loading,
      @NonNull Group locationIngGroup, @NonNull LottieAnimationView locationIngLottie,
      @NonNull NestedScrollView nestScroll, @NonNull SegmentListView segmentList,
      @NonNull TextView tvLocationIngLottie, @NonNull TextView tvNoData,
      @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.consHead = consHead;
    this.customStatistic = customStatistic;
    this.error = error;
    this.guideLine = guideLine;
    this.ivFriendNoLocation = ivFriendNoLocation;
    this.loading = loading;
    this.locationIngGroup = locationIngGroup;
    this.locationIngLottie = locationIngLottie;
    this.nestScroll = nestScroll;
    this.segmentList = segmentList;
    this.tvLocationIngLottie = tvLocationIngLottie;
    this.tvNoData = tvNoData;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationTimeLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's LayoutParams are not derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationTimeLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create fitting LayoutParams for the root.
    // Attaching happens through addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_location_time_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationTimeLineBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // Lookups follow field order, and id is assigned before each one, so after a break id still
      // names the view that was not found.
      id = R.ViewIds.cons_head;
      ConstraintLayout consHead = ViewBindings.findChildViewById(rootView, id);
      if (consHead == null) {
        break missingId;
      }

      id = R.ViewIds.custom_statistic;
      StatisticItemView customStatistic = ViewBindings.findChildViewById(rootView, id);
      if (customStatistic == null) {
        break missingId;
      }

      id = R.ViewIds.error;
      LinearLayoutCompat error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.ViewIds.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.ViewIds.iv_friend_no_location;
      ImageView ivFriendNoLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivFriendNoLocation == null) {
        break missingId;
      }

      id = R.ViewIds.loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.ViewIds.locationIngGroup;
      Group locationIngGroup = ViewBindings.findChildViewById(rootView, id);
      if (locationIngGroup == null) {
        break missingId;
      }

      id = R.ViewIds.locationIngLottie;
      LottieAnimationView locationIngLottie = ViewBindings.findChildViewById(rootView, id);
      if (locationIngLottie == null) {
        break missingId;
      }

      id = R.ViewIds.nest_scroll;
      NestedScrollView nestScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestScroll == null) {
        break missingId;
      }

      id = R.ViewIds.segment_list;
      SegmentListView segmentList = ViewBindings.findChildViewById(rootView, id);
      if (segmentList == null) {
        break missingId;
      }

      id = R.ViewIds.tvLocationIngLottie;
      TextView tvLocationIngLottie = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationIngLottie == null) {
        break missingId;
      }

      id = R.ViewIds.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.ViewIds.tvRefresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the cast requires the layout
      // root to be a ConstraintLayout.
      return new FragmentLocationTimeLineBinding((ConstraintLayout) rootView, consHead,
          customStatistic, error, guideLine, ivFriendNoLocation, loading, locationIngGroup,
          locationIngLottie, nestScroll, segmentList, tvLocationIngLottie, tvNoData, tvRefresh);
    }
    // Example: if the first six lookups succeed and locationIngGroup is missing, id equals
    // R.ViewIds.locationIngGroup here. The message then ends with id/locationIngGroup, and the
    // remaining five lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
