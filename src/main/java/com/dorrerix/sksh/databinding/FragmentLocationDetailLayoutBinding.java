/*
 * Binds the fragment_location_detail_layout layout to typed fields so callers reach its views
 * without their own findViewById calls. Either inflate overload creates the view tree and passes
 * it to bind. bind looks up 44 child views by ID in a fixed order and hands them, with the
 * ConstraintLayout root, to the private constructor. Every field is final and set once, so a
 * binding belongs to exactly one inflated tree, and a new tree needs a new binding. A view missing
 * under any expected ID makes bind throw instead of returning a partly filled binding.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.lihang.ShadowLayout;
import com.dorrerix.sksh.R;
import com.dorrerix.sksh.location.fragment.view.ResetOldGeoDateView;
import com.dorrerix.sksh.location.fragment.view.ShareView;
import com.dorrerix.sksh.map.overlay.view.StatusBarView;
import com.dorrerix.sksh.view.FriendInfoView;
import com.dorrerix.sksh.view.LocationLayout;
import com.dorrerix.sksh.view.PagerSlidingTab;
import com.dorrerix.sksh.view.TimeLayout;
import com.dorrerix.sksh.view.UserLocationStateView;

public final class FragmentLocationDetailLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind takes it as a plain View and casts it to
   * ConstraintLayout only after every child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names mirror the layout IDs turned from underscore form into camel case, so
   * iv_battery_red_tip is read into ivBatteryRedTip. IDs already written in camel case, such as
   * ivPlay, keep their spelling.
   */
  @NonNull
  public final AppCompatImageView back;

  /**
   * A FragmentContainerView that bind only finds and stores; no fragment is added to it here.
   */
  @NonNull
  public final FragmentContainerView chatContainer;

  @NonNull
  public final ConstraintLayout consWeather;

  @NonNull
  public final LinearLayoutCompat error;

  /**
   * FriendInfoView, ResetOldGeoDateView, LocationLayout, UserLocationStateView, PagerSlidingTab,
   * ShareView, StatusBarView and TimeLayout are app view classes. The element under each matching
   * ID must be that class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final FriendInfoView friendInfoView;

  @NonNull
  public final FrameLayout guideLayer;

  @NonNull
  public final ImageView guideTips;

  @NonNull
  public final ImageView ivBattery;

  /**
   * Declared as plain View, like titleBottomContent and viewTop, so only View methods are
   * available, and bind accepts a view of any class under iv_battery_red_tip.
   */
  @NonNull
  public final View ivBatteryRedTip;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final ImageView ivBottom;

  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final ImageView ivLocationAd;

  @NonNull
  public final ImageView ivLocationCloseAd;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivSmartHelper;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final ImageView ivWeather;

  @NonNull
  public final ResetOldGeoDateView layoutResetOldDate;

  /**
   * A Lottie animation view; the binding finds it but does not start, stop or load any animation.
   */
  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final LocationLayout locationLayout;

  @NonNull
  public final UserLocationStateView locationStateView;

  @NonNull
  public final PagerSlidingTab pagerTab;

  @NonNull
  public final FrameLayout receiveEmojiCanvas;

  /**
   * shadowStatusBar and shadowTimeZone share the ShadowLayout type, so swapping their constructor
   * arguments would still compile. Only the IDs read in bind keep the two apart.
   */
  @NonNull
  public final ShadowLayout shadowStatusBar;

  @NonNull
  public final ShadowLayout shadowTimeZone;

  @NonNull
  public final ShareView statisticView;

  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final ConstraintLayout statusBarLayout;

  @NonNull
  public final TimeLayout timeLayout;

  @NonNull
  public final View titleBottomContent;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final ConstraintLayout titleLayoutChild;

  @NonNull
  public final TextView tvNowTemp;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvStatusBarBtn;

  @NonNull
  public final TextView tvStatusBarText;

  @NonNull
  public final TextView tvTimeZone;

  @NonNull
  public final ConstraintLayout unread;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View viewTop;

  /**
   * Private, so instances come only from bind. Parameters follow field order, and runs of
   * ImageView and TextView parameters share a type. An argument moved by one place in bind's call
   * would therefore compile and attach views to the wrong fields.
   */
  private FragmentLocationDetailLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull FragmentContainerView chatContainer,
      @NonNull ConstraintLayout consWeather, @NonNull LinearLayoutCompat error,
      @NonNull FriendInfoView friendInfoView, @NonNull FrameLayout guideLayer,
      @NonNull ImageView guideTips, @NonNull ImageView ivBattery, @NonNull View ivBatteryRedTip,
      @NonNull AppCompatImageView ivBg, @NonNull ImageView ivBottom, @NonNull ImageView ivChat,
      @NonNull ImageView ivLocationAd, @NonNull ImageView ivLocationCloseAd,
      @NonNull ImageView ivPlay, @NonNull ImageView ivSetting, @NonNull ImageView ivShare,
      @NonNull ImageView ivSmartHelper, @NonNull ImageView ivTop, @NonNull ImageView ivWeather,
      @NonNull ResetOldGeoDateView layoutResetOldDate, @NonNull LottieAnimationView loading,
      @NonNull LocationLayout locationLayout, @NonNull UserLocationStateView locationStateView,
      @NonNull PagerSlidingTab pagerTab, @NonNull FrameLayout receiveEmojiCanvas,
      @NonNull ShadowLayout shadowStatusBar, @NonNull ShadowLayout shadowTimeZone,
      @NonNull ShareView statisticView, @NonNull StatusBarView statusBar,
      @NonNull ConstraintLayout statusBarLayout, @NonNull TimeLayout timeLayout,
      @NonNull View titleBottomContent, @NonNull ConstraintLayout titleLayout,
      @NonNull ConstraintLayout titleLayoutChild, @NonNull TextView tvNowTemp,
      @NonNull TextView tvNum, @NonNull TextView tvRefresh, @NonNull TextView tvStatusBarBtn,
      @NonNull TextView tvStatusBarText, @NonNull TextView tvTimeZone,
      @NonNull ConstraintLayout unread, @NonNull ViewPager2 viewPager, @NonNull View viewTop) {
    // The constructor only stores references and configures no view, so every listener, text and
    // visibility change is left to the code that holds the binding.
    this.rootView = rootView;
    this.back = back;
    this.chatContainer = chatContainer;
    this.consWeather = consWeather;
    this.error = error;
    this.friendInfoView = friendInfoView;
    this.guideLayer = guideLayer;
    this.guideTips = guideTips;
    this.ivBattery = ivBattery;
    this.ivBatteryRedTip = ivBatteryRedTip;
    this.ivBg = ivBg;
    this.ivBottom = ivBottom;
    this.ivChat = ivChat;
    this.ivLocationAd = ivLocationAd;
    this.ivLocationCloseAd = ivLocationCloseAd;
    this.ivPlay = ivPlay;
    this.ivSetting = ivSetting;
    this.ivShare = ivShare;
    this.ivSmartHelper = ivSmartHelper;
    this.ivTop = ivTop;
    this.ivWeather = ivWeather;
    this.layoutResetOldDate = layoutResetOldDate;
    this.loading = loading;
    this.locationLayout = locationLayout;
    this.locationStateView = locationStateView;
    this.pagerTab = pagerTab;
    this.receiveEmojiCanvas = receiveEmojiCanvas;
    this.shadowStatusBar = shadowStatusBar;
    this.shadowTimeZone = shadowTimeZone;
    this.statisticView = statisticView;
    this.statusBar = statusBar;
    this.statusBarLayout = statusBarLayout;
    this.timeLayout = timeLayout;
    this.titleBottomContent = titleBottomContent;
    this.titleLayout = titleLayout;
    this.titleLayoutChild = titleLayoutChild;
    this.tvNowTemp = tvNowTemp;
    this.tvNum = tvNum;
    this.tvRefresh = tvRefresh;
    this.tvStatusBarBtn = tvStatusBarBtn;
    this.tvStatusBarText = tvStatusBarText;
    this.tvTimeZone = tvTimeZone;
    this.unread = unread;
    this.viewPager = viewPager;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object bind received, so it is the top of the inflated tree and the view a
    // caller must place when the one-argument inflate was used.
    return rootView;
  }

  @NonNull
  public static FragmentLocationDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container and nothing is added to a hierarchy; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. A given parent still
    // supplies layout params for the root, and the attaching is done by the next step instead.
    View root = inflater.inflate(R.layout.fragment_location_detail_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null. The root is
      // added before bind runs, so if bind then throws, the view stays in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree, provided its root is a ConstraintLayout and it holds a
   * view of the right class under every required ID.
   */
  @NonNull
  public static FragmentLocationDetailLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID in id before searching, so when a search returns null and breaks out
    // of this block, id still names the missing view. The first missing view ends the search, and
    // later IDs are not checked.
    missingId: {
      id = R.ViewIds.back;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has the ID. The assignment to the typed local casts, so a view of another
      // class under this ID throws ClassCastException instead of breaking out.
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.ViewIds.chatContainer;
      FragmentContainerView chatContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatContainer == null) {
        break missingId;
      }

      id = R.ViewIds.consWeather;
      ConstraintLayout consWeather = ViewBindings.findChildViewById(rootView, id);
      if (consWeather == null) {
        break missingId;
      }

      id = R.ViewIds.error;
      LinearLayoutCompat error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.ViewIds.friend_info_view;
      FriendInfoView friendInfoView = ViewBindings.findChildViewById(rootView, id);
      if (friendInfoView == null) {
        break missingId;
      }

      id = R.ViewIds.guide_layer;
      FrameLayout guideLayer = ViewBindings.findChildViewById(rootView, id);
      if (guideLayer == null) {
        break missingId;
      }

      id = R.ViewIds.guide_tips;
      ImageView guideTips = ViewBindings.findChildViewById(rootView, id);
      if (guideTips == null) {
        break missingId;
      }

      id = R.ViewIds.iv_battery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.ViewIds.iv_battery_red_tip;
      View ivBatteryRedTip = ViewBindings.findChildViewById(rootView, id);
      if (ivBatteryRedTip == null) {
        break missingId;
      }

      id = R.ViewIds.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.ViewIds.iv_bottom;
      ImageView ivBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBottom == null) {
        break missingId;
      }

      id = R.ViewIds.iv_chat;
      ImageView ivChat = ViewBindings.findChildViewById(rootView, id);
      if (ivChat == null) {
        break missingId;
      }

      id = R.ViewIds.iv_location_ad;
      ImageView ivLocationAd = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationAd == null) {
        break missingId;
      }

      id = R.ViewIds.iv_location_close_ad;
      ImageView ivLocationCloseAd = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationCloseAd == null) {
        break missingId;
      }

      id = R.ViewIds.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.ViewIds.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.ViewIds.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.ViewIds.ivSmartHelper;
      ImageView ivSmartHelper = ViewBindings.findChildViewById(rootView, id);
      if (ivSmartHelper == null) {
        break missingId;
      }

      id = R.ViewIds.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.ViewIds.ivWeather;
      ImageView ivWeather = ViewBindings.findChildViewById(rootView, id);
      if (ivWeather == null) {
        break missingId;
      }

      id = R.ViewIds.layout_reset_old_date;
      ResetOldGeoDateView layoutResetOldDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutResetOldDate == null) {
        break missingId;
      }

      id = R.ViewIds.loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.ViewIds.location_layout;
      LocationLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.ViewIds.location_state_view;
      UserLocationStateView locationStateView = ViewBindings.findChildViewById(rootView, id);
      if (locationStateView == null) {
        break missingId;
      }

      id = R.ViewIds.pager_tab;
      PagerSlidingTab pagerTab = ViewBindings.findChildViewById(rootView, id);
      if (pagerTab == null) {
        break missingId;
      }

      id = R.ViewIds.receiveEmojiCanvas;
      FrameLayout receiveEmojiCanvas = ViewBindings.findChildViewById(rootView, id);
      if (receiveEmojiCanvas == null) {
        break missingId;
      }

      id = R.ViewIds.shadowStatusBar;
      ShadowLayout shadowStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (shadowStatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.shadowTimeZone;
      ShadowLayout shadowTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (shadowTimeZone == null) {
        break missingId;
      }

      id = R.ViewIds.statistic_view;
      ShareView statisticView = ViewBindings.findChildViewById(rootView, id);
      if (statisticView == null) {
        break missingId;
      }

      id = R.ViewIds.statusBar;
      StatusBarView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.ViewIds.status_bar_layout;
      ConstraintLayout statusBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusBarLayout == null) {
        break missingId;
      }

      id = R.ViewIds.time_layout;
      TimeLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.ViewIds.title_bottom_content;
      View titleBottomContent = ViewBindings.findChildViewById(rootView, id);
      if (titleBottomContent == null) {
        break missingId;
      }

      id = R.ViewIds.title_layout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.ViewIds.title_layout_child;
      ConstraintLayout titleLayoutChild = ViewBindings.findChildViewById(rootView, id);
      if (titleLayoutChild == null) {
        break missingId;
      }

      id = R.ViewIds.tvNowTemp;
      TextView tvNowTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvNowTemp == null) {
        break missingId;
      }

      id = R.ViewIds.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.ViewIds.tvRefresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.ViewIds.tv_status_bar_btn;
      TextView tvStatusBarBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBarBtn == null) {
        break missingId;
      }

      id = R.ViewIds.tv_status_bar_text;
      TextView tvStatusBarText = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBarText == null) {
        break missingId;
      }

      id = R.ViewIds.tvTimeZone;
      TextView tvTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeZone == null) {
        break missingId;
      }

      id = R.ViewIds.unread;
      ConstraintLayout unread = ViewBindings.findChildViewById(rootView, id);
      if (unread == null) {
        break missingId;
      }

      id = R.ViewIds.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.ViewIds.viewTop;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // Reached only when all 44 lookups found a view. The root cast here throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentLocationDetailLayoutBinding((ConstraintLayout) rootView, back, chatContainer,
          consWeather, error, friendInfoView, guideLayer, guideTips, ivBattery, ivBatteryRedTip,
          ivBg, ivBottom, ivChat, ivLocationAd, ivLocationCloseAd, ivPlay, ivSetting, ivShare,
          ivSmartHelper, ivTop, ivWeather, layoutResetOldDate, loading, locationLayout,
          locationStateView, pagerTab, receiveEmojiCanvas, shadowStatusBar, shadowTimeZone,
          statisticView, statusBar, statusBarLayout, timeLayout, titleBottomContent, titleLayout,
          titleLayoutChild, tvNowTemp, tvNum, tvRefresh, tvStatusBarBtn, tvStatusBarText,
          tvTimeZone, unread, viewPager, viewTop);
    }
    // getResourceName turns the saved ID into its package:type/entry name, so when iv_chat is
    // missing the message ends in :id/iv_chat.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as NullPointerException, so callers that want to recover from a
    // mismatched layout must catch that type; no binding, partial or otherwise, is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
