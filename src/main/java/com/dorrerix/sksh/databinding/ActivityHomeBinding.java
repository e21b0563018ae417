/*
 * Wraps the inflated home layout in one object that holds a typed reference to each of its
 * identified views, so callers reach them as fields instead of repeating lookups. Control enters
 * through either inflate overload, which inflates R.layout.activity_home and passes the root to
 * bind, or through bind directly on a tree that is already inflated. bind looks up every required
 * view by ID in a fixed order and builds a binding only when all are found. The first missing ID
 * ends the search and is reported in a NullPointerException. The private constructor only stores
 * what bind found, so each field of a returned binding is non-null and is never reassigned.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lihang.ShadowLayout;
import com.dorrerix.sksh.R;
import com.dorrerix.sksh.view.BannerImageView;
import com.dorrerix.sksh.view.GpsView;
import com.dorrerix.sksh.view.HomeInviteView;
import com.dorrerix.sksh.view.LittleTriangleView;
import com.dorrerix.sksh.view.SosLayout;

public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. It holds the same object as the public rootView
   * field, because bind passes the one cast root into both constructor slots.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * The addFriend fields below are separate views found by their own IDs. Nothing here nests them
   * under addFriendLayout, so hiding that layout affects them only if the XML places them inside
   * it.
   */
  @NonNull
  public final ConstraintLayout addFriendBottomLayout;

  @NonNull
  public final ImageView addFriendIvAvatar;

  @NonNull
  public final ImageView addFriendIvAvatarBg;

  @NonNull
  public final ImageView addFriendIvClose;

  @NonNull
  public final ImageView addFriendIvTop;

  /**
   * Typed as ConstraintLayout, so the view declared with this ID must be a ConstraintLayout or a
   * subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout addFriendLayout;

  @NonNull
  public final TextView addFriendTvAgree;

  @NonNull
  public final TextView addFriendTvIgnore;

  @NonNull
  public final TextView addFriendTvTitle;

  /**
   * MaterialButton from the Material Components library. Like every field here it is required, so
   * the layout must contain this ID even if the button is normally hidden.
   */
  @NonNull
  public final MaterialButton btnDebugLog;

  @NonNull
  public final MaterialButton btnDebugOption;

  /**
   * Declared as a plain View, so any View subclass under this ID satisfies the lookup; only the
   * base View API is reachable through it without a cast.
   */
  @NonNull
  public final View cehckPermissionRedTip;

  /**
   * ShadowLayout comes from the com.lihang library. Several controls below (friend, mapMode,
   * message, mine, more, gpsStateGroup) share this type, and each is looked up independently by
   * its own ID.
   */
  @NonNull
  public final ShadowLayout checkPermission;

  @NonNull
  public final ConstraintLayout clDebugSetting;

  /**
   * A ConstraintLayout Group renders nothing itself; setting its visibility applies that
   * visibility to every view it references. This is why the Group fields (fineLocationGroup,
   * gpsErrorGroup, helpTipView, hmsErrorGroup, inviteGroup, locationGroup, notificationGroup,
   * saveBatteryGroup) can switch several views at once.
   */
  @NonNull
  public final Group fineLocationGroup;

  @NonNull
  public final ShadowLayout friend;

  /**
   * A FragmentContainerView only hosts fragments. The binding stores the container, not any
   * fragment placed in it, so fragment lookups still go through a FragmentManager.
   */
  @NonNull
  public final FragmentContainerView friendListPage;

  @NonNull
  public final ImageView gpsErrorExplains;

  @NonNull
  public final Group gpsErrorGroup;

  /**
   * App-defined view type. The binding only stores the reference, and the lookup succeeds only if
   * the layout declares exactly this class or a subclass under the ID.
   */
  @NonNull
  public final GpsView gpsState;

  @NonNull
  public final LinearLayoutCompat gpsStateCons;

  @NonNull
  public final ShadowLayout gpsStateGroup;

  @NonNull
  public final TextView gpsTips;

  @NonNull
  public final ImageView gpsTitle;

  /**
   * Typed as a Group, despite its name, so it toggles the visibility of the views it references
   * rather than showing content of its own.
   */
  @NonNull
  public final Group helpTipView;

  @NonNull
  public final Group hmsErrorGroup;

  @NonNull
  public final ConstraintLayout homeContent;

  @NonNull
  public final View inviteBgView;

  @NonNull
  public final Group inviteGroup;

  /**
   * App-defined view type, stored as found. Any behavior comes from its own class, not from the
   * binding.
   */
  @NonNull
  public final HomeInviteView inviteView;

  @NonNull
  public final AppCompatImageView ivCheckPermission;

  @NonNull
  public final AppCompatImageView ivFineLocationMore;

  @NonNull
  public final AppCompatImageView ivGpsErrorMore;

  @NonNull
  public final AppCompatImageView ivHmsErrorMore;

  @NonNull
  public final AppCompatImageView ivLocationMore;

  @NonNull
  public final AppCompatImageView ivMapMode;

  @NonNull
  public final AppCompatImageView ivMine;

  /**
   * Declared as ImageView rather than AppCompatImageView like its neighbors. The declared type
   * sets which casts succeed in bind, so the XML element only needs to be an ImageView here.
   */
  @NonNull
  public final ImageView ivMySetting;

  @NonNull
  public final AppCompatImageView ivNotification;

  @NonNull
  public final AppCompatImageView ivNotificationMore;

  @NonNull
  public final AppCompatImageView ivSaveBatteryMore;

  /**
   * App-defined view type, required like all others; a layout variant that omits it makes bind
   * throw.
   */
  @NonNull
  public final LittleTriangleView littleTriangle;

  @NonNull
  public final ConstraintLayout lnRadiusExplains;

  @NonNull
  public final Group locationGroup;

  @NonNull
  public final AppCompatImageView locationMe;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Second fragment host; like friendListPage, only the container view is bound here.
   */
  @NonNull
  public final FragmentContainerView mapContainer;

  @NonNull
  public final View mapEventLayer;

  @NonNull
  public final ImageView mapLayer;

  @NonNull
  public final ShadowLayout mapMode;

  @NonNull
  public final ShadowLayout message;

  @NonNull
  public final ShadowLayout mine;

  @NonNull
  public final ShadowLayout more;

  @NonNull
  public final View newMessageRedTip;

  @NonNull
  public final Group notificationGroup;

  /**
   * Same instance as rootView_ and getRoot(). bind casts the root it was given into both, so
   * reading either field gives the identical ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Group saveBatteryGroup;

  /**
   * App-defined layout type, found under its own ID beneath the root.
   */
  @NonNull
  public final SosLayout sosLayout;

  @NonNull
  public final View statusView;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView tvAddFriendTips;

  @NonNull
  public final AppCompatTextView tvCheckPermission;

  @NonNull
  public final AppCompatTextView tvFineLocationPermission;

  @NonNull
  public final AppCompatTextView tvGpsError;

  @NonNull
  public final AppCompatTextView tvHmsError;

  @NonNull
  public final AppCompatTextView tvLocationPermission;

  @NonNull
  public final AppCompatTextView tvMapModel;

  @NonNull
  public final AppCompatTextView tvMine;

  /**
   * The field name keeps the spelling of the view ID it maps to, so renaming one without the other
   * breaks the link.
   */
  @NonNull
  public final TextView tvNoNetwrok;

  @NonNull
  public final AppCompatTextView tvNotification;

  @NonNull
  public final AppCompatTextView tvNotificationPermission;

  @NonNull
  public final TextView tvPowerInfo;

  @NonNull
  public final AppCompatTextView tvSaveBatteryPermission;

  /**
   * Last field. The constructor parameter order below follows this same field order, and bind must
   * pass its arguments in that order.
   */
  @NonNull
  public final BannerImageView viewBanner;

  /**
   * Private so instances come only from bind, which guarantees every argument was found and is
   * non-null. Parameters are positional and many share a type, so swapping two of the same type
   * would compile and silently bind the wrong view. rootView and rootView2 both receive the root.
   */
  private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addFriendBottomLayout, @NonNull ImageView addFriendIvAvatar,
      @NonNull ImageView addFriendIvAvatarBg, @NonNull ImageView addFriendIvClose,
      @NonNull ImageView addFriendIvTop, @NonNull ConstraintLayout addFriendLayout,
      @NonNull TextView addFriendTvAgree, @NonNull TextView addFriendTvIgnore,
      @NonNull TextView addFriendTvTitle, @NonNull MaterialButton btnDebugLog,
      @NonNull MaterialButton btnDebugOption, @NonNull View cehckPermissionRedTip,
      @NonNull ShadowLayout checkPermission, @NonNull ConstraintLayout clDebugSetting,
      @NonNull Group fineLocationGroup, @NonNull ShadowLayout friend,
      @NonNull FragmentContainerView friendListPage, @NonNull ImageView gpsErrorExplains,
      @NonNull Group gpsErrorGroup, @NonNull GpsView gpsState,
      @NonNull LinearLayoutCompat gpsStateCons, @NonNull ShadowLayout gpsStateGroup,
      @NonNull TextView gpsTips, @NonNull ImageView gpsTitle, @NonNull Group helpTipView,
      @NonNull Group hmsErrorGroup, @NonNull ConstraintLayout homeContent,
      @NonNull View inviteBgView, @NonNull Group inviteGroup, @NonNull HomeInviteView inviteView,
      @NonNull AppCompatImageView ivCheckPermission,
      @NonNull AppCompatImageView ivFineLocationMore, @NonNull AppCompatImageView ivGpsErrorMore,
      @NonNull AppCompatImageView ivHmsErrorMore, @NonNull AppCompatImageView ivLocationMore,
      @NonNull AppCompatImageView ivMapMode, @NonNull AppCompatImageView ivMine,
      @NonNull ImageView ivMySetting, @NonNull AppCompatImageView ivNotification,
      @NonNull AppCompatImageView ivNotificationMore,
      @NonNull AppCompatImageView ivSaveBatteryMore, @NonNull LittleTriangleView littleTriangle,
      @NonNull ConstraintLayout lnRadiusExplains, @NonNull Group locationGroup,
      @NonNull AppCompatImageView locationMe, @NonNull ConstraintLayout mainLayout,
      @NonNull FragmentContainerView mapContainer, @NonNull View mapEventLayer,
      @NonNull ImageView mapLayer, @NonNull ShadowLayout mapMode, @NonNull ShadowLayout message,
      @NonNull ShadowLayout mine, @NonNull ShadowLayout more, @NonNull View newMessageRedTip,
      @NonNull Group notificationGroup, @NonNull ConstraintLayout rootView2,
      @NonNull Group saveBatteryGroup, @NonNull SosLayout sosLayout, @NonNull View statusView,
      @NonNull TextView tips, @NonNull TextView tvAddFriendTips,
      @NonNull AppCompatTextView tvCheckPermission,
      @NonNull AppCompatTextView tvFineLocationPermission, @NonNull AppCompatTextView tvGpsError,
      @NonNull AppCompatTextView tvHmsError, @NonNull AppCompatTextView tvLocationPermission,
      @NonNull AppCompatTextView tvMapModel, @NonNull AppCompatTextView tvMine,
      @NonNull TextView tvNoNetwrok, @NonNull AppCompatTextView tvNotification,
      @NonNull AppCompatTextView tvNotificationPermission, @NonNull TextView tvPowerInfo,
      @NonNull AppCompatTextView tvSaveBatteryPermission, @NonNull BannerImageView viewBanner) {
    // Stores the root for getRoot; nothing else in the class writes it.
    this.rootView_ = rootView;
    this.addFriendBottomLayout = addFriendBottomLayout;
    this.addFriendIvAvatar = addFriendIvAvatar;
    this.addFriendIvAvatarBg = addFriendIvAvatarBg;
    this.addFriendIvClose = addFriendIvClose;
    this.addFriendIvTop = addFriendIvTop;
    this.addFriendLayout = addFriendLayout;
    this.addFriendTvAgree = addFriendTvAgree;
    this.addFriendTvIgnore = addFriendTvIgnore;
    this.addFriendTvTitle = addFriendTvTitle;
    this.btnDebugLog = btnDebugLog;
    this.btnDebugOption = btnDebugOption;
    this.cehckPermissionRedTip = cehckPermissionRedTip;
    this.checkPermission = checkPermission;
    this.clDebugSetting = clDebugSetting;
    this.fineLocationGroup = fineLocationGroup;
    this.friend = friend;
    this.friendListPage = friendListPage;
    this.gpsErrorExplains = gpsErrorExplains;
    this.gpsErrorGroup = gpsErrorGroup;
    this.gpsState = gpsState;
    this.gpsStateCons = gpsStateCons;
    this.gpsStateGroup = gpsStateGroup;
    this.gpsTips = gpsTips;
    this.gpsTitle = gpsTitle;
    this.helpTipView = helpTipView;
    this.hmsErrorGroup = hmsErrorGroup;
    this.homeContent = homeContent;
    this.inviteBgView = inviteBgView;
    this.inviteGroup = inviteGroup;
    this.inviteView = inviteView;
    this.ivCheckPermission = ivCheckPermission;
    this.ivFineLocationMore = ivFineLocationMore;
    this.ivGpsErrorMore = ivGpsErrorMore;
    this.ivHmsErrorMore = ivHmsErrorMore;
    this.ivLocationMore = ivLocationMore;
    this.ivMapMode = ivMapMode;
    this.ivMine = ivMine;
    this.ivMySetting = ivMySetting;
    this.ivNotification = ivNotification;
    this.ivNotificationMore = ivNotificationMore;
    this.ivSaveBatteryMore = ivSaveBatteryMore;
    this.littleTriangle = littleTriangle;
    this.lnRadiusExplains = lnRadiusExplains;
    this.locationGroup = locationGroup;
    this.locationMe = locationMe;
    this.mainLayout = mainLayout;
    this.mapContainer = mapContainer;
    this.mapEventLayer = mapEventLayer;
    this.mapLayer = mapLayer;
    this.mapMode = mapMode;
    this.message = message;
    this.mine = mine;
    this.more = more;
    this.newMessageRedTip = newMessageRedTip;
    this.notificationGroup = notificationGroup;
    // rootView2 is the same root object cast again in bind, so this field and rootView_ end up
    // equal.
    this.rootView = rootView2;
    this.saveBatteryGroup = saveBatteryGroup;
    this.sosLayout = sosLayout;
    this.statusView = statusView;
    this.tips = tips;
    this.tvAddFriendTips = tvAddFriendTips;
    this.tvCheckPermission = tvCheckPermission;
    this.tvFineLocationPermission = tvFineLocationPermission;
    this.tvGpsError = tvGpsError;
    this.tvHmsError = tvHmsError;
    this.tvLocationPermission = tvLocationPermission;
    this.tvMapModel = tvMapModel;
    this.tvMine = tvMine;
    this.tvNoNetwrok = tvNoNetwrok;
    this.tvNotification = tvNotification;
    this.tvNotificationPermission = tvNotificationPermission;
    this.tvPowerInfo = tvPowerInfo;
    this.tvSaveBatteryPermission = tvSaveBatteryPermission;
    this.viewBanner = viewBanner;
  }

  /**
   * Satisfies ViewBinding: callers pass this root to whatever attaches the layout to the screen or
   * a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Always the ConstraintLayout that bind received; never null for a constructed binding.
    return rootView_;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent, LayoutInflater has no parent
   * type to build LayoutParams from, so layout_ attributes on the root element are not applied
   * until the root is added somewhere.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument form so inflation and binding follow one path.
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, is used during inflation to build LayoutParams that suit it;
   * attachToParent decides whether the root is then added to it. Passing true requires a non-null
   * parent, because the root is added through parent.addView.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted. inflate then returns the
    // layout's own root rather than the parent, and bind needs that root, not the parent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // Attaching only after inflation keeps the returned root the layout root in both cases. The
    // view is added with the LayoutParams built from parent during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding is identical whether or not the root was attached, since bind searches beneath the
    // root it is handed.
    return bind(root);
  }

  /**
   * Looks up each required view beneath rootView in a fixed order and returns a binding once all
   * are found. rootView must be the root of this layout, a ConstraintLayout; a root of another
   * class fails the cast with a ClassCastException. If any lookup yields null, the search stops
   * there and the method throws instead of returning.
   */
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. It is set before each lookup, so after a break it still names
    // the view that failed, which the error message then reports.
    int id;
    // Labeled block: break missingId jumps past the return straight to the error reporting,
    // replacing a nested if for each of the many lookups.
    missingId: {
      // Lookups run in this order, and only the first missing ID is ever reported. With two IDs
      // absent, say addFriend_iv_top and tips, the message names addFriend_iv_top and tips is
      // never searched.
      id = R.ViewIds.addFriend_bottom_layout;
      // ViewBindings.findChildViewById searches the children under rootView, not rootView itself,
      // and returns null when the ID is absent. Its generic result is cast to the declared type at
      // this assignment.
      ConstraintLayout addFriendBottomLayout = ViewBindings.findChildViewById(rootView, id);
      // A null result breaks out at once. The remaining locals are left unassigned, which is why
      // they are declared inside the block and used only by the return.
      if (addFriendBottomLayout == null) {
        break missingId;
      }

      id = R.ViewIds.addFriend_iv_avatar;
      ImageView addFriendIvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (addFriendIvAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.addFriend_iv_avatar_bg;
      ImageView addFriendIvAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (addFriendIvAvatarBg == null) {
        break missingId;
      }

      id = R.ViewIds.addFriend_iv_close;
      ImageView addFriendIvClose = ViewBindings.findChildViewById(rootView, id);
      if (addFriendIvClose == null) {
        break missingId;
      }

      id = R.ViewIds.addFriend_iv_top;
      ImageView addFriendIvTop = ViewBindings.findChildViewById(rootView, id);
      if (addFriendIvTop == null) {
        break missingId;
      }

      id = R.ViewIds.addFriendLayout;
      ConstraintLayout addFriendLayout = ViewBindings.findChildViewById(rootView, id);
      if (addFriendLayout == null) {
        break missingId;
      }

      id = R.ViewIds.addFriend_tv_agree;
      TextView addFriendTvAgree = ViewBindings.findChildViewById(rootView, id);
      if (addFriendTvAgree == null) {
        break missingId;
      }

      id = R.ViewIds.addFriend_tv_ignore;
      TextView addFriendTvIgnore = ViewBindings.findChildViewById(rootView, id);
      if (addFriendTvIgnore == null) {
        break missingId;
      }

      id = R.ViewIds.addFriend_tv_title;
      TextView addFriendTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (addFriendTvTitle == null) {
        break missingId;
      }

      // If the layout declares this ID on an element that is not a MaterialButton, the implicit
      // cast on assignment throws ClassCastException here, before the null check, and the
      // missing-view message is not produced.
      id = R.ViewIds.btn_debug_log;
      MaterialButton btnDebugLog = ViewBindings.findChildViewById(rootView, id);
      if (btnDebugLog == null) {
        break missingId;
      }

      id = R.ViewIds.btn_debug_option;
      MaterialButton btnDebugOption = ViewBindings.findChildViewById(rootView, id);
      if (btnDebugOption == null) {
        break missingId;
      }

      id = R.ViewIds.cehckPermissionRedTip;
      View cehckPermissionRedTip = ViewBindings.findChildViewById(rootView, id);
      if (cehckPermissionRedTip == null) {
        break missingId;
      }

      id = R.ViewIds.check_permission;
      ShadowLayout checkPermission = ViewBindings.findChildViewById(rootView, id);
      if (checkPermission == null) {
        break missingId;
      }

      id = R.ViewIds.cl_debug_setting;
      ConstraintLayout clDebugSetting = ViewBindings.findChildViewById(rootView, id);
      if (clDebugSetting == null) {
        break missingId;
      }

      id = R.ViewIds.fine_location_group;
      Group fineLocationGroup = ViewBindings.findChildViewById(rootView, id);
      if (fineLocationGroup == null) {
        break missingId;
      }

      id = R.ViewIds.friend;
      ShadowLayout friend = ViewBindings.findChildViewById(rootView, id);
      if (friend == null) {
        break missingId;
      }

      id = R.ViewIds.friend_list_page;
      FragmentContainerView friendListPage = ViewBindings.findChildViewById(rootView, id);
      if (friendListPage == null) {
        break missingId;
      }

      id = R.ViewIds.gps_error_explains;
      ImageView gpsErrorExplains = ViewBindings.findChildViewById(rootView, id);
      if (gpsErrorExplains == null) {
        break missingId;
      }

      id = R.ViewIds.gps_error_group;
      Group gpsErrorGroup = ViewBindings.findChildViewById(rootView, id);
      if (gpsErrorGroup == null) {
        break missingId;
      }

      // The custom type is checked by the same implicit cast as library types, so the XML must
      // name this class or a subclass.
      id = R.ViewIds.gpsState;
      GpsView gpsState = ViewBindings.findChildViewById(rootView, id);
      if (gpsState == null) {
        break missingId;
      }

      id = R.ViewIds.gpsStateCons;
      LinearLayoutCompat gpsStateCons = ViewBindings.findChildViewById(rootView, id);
      if (gpsStateCons == null) {
        break missingId;
      }

      id = R.ViewIds.gpsStateGroup;
      ShadowLayout gpsStateGroup = ViewBindings.findChildViewById(rootView, id);
      if (gpsStateGroup == null) {
        break missingId;
      }

      id = R.ViewIds.gps_tips;
      TextView gpsTips = ViewBindings.findChildViewById(rootView, id);
      if (gpsTips == null) {
        break missingId;
      }

      id = R.ViewIds.gps_title;
      ImageView gpsTitle = ViewBindings.findChildViewById(rootView, id);
      if (gpsTitle == null) {
        break missingId;
      }

      id = R.ViewIds.help_tip_view;
      Group helpTipView = ViewBindings.findChildViewById(rootView, id);
      if (helpTipView == null) {
        break missingId;
      }

      id = R.ViewIds.hms_error_group;
      Group hmsErrorGroup = ViewBindings.findChildViewById(rootView, id);
      if (hmsErrorGroup == null) {
        break missingId;
      }

      id = R.ViewIds.homeContent;
      ConstraintLayout homeContent = ViewBindings.findChildViewById(rootView, id);
      if (homeContent == null) {
        break missingId;
      }

      id = R.ViewIds.invite_bg_view;
      View inviteBgView = ViewBindings.findChildViewById(rootView, id);
      if (inviteBgView == null) {
        break missingId;
      }

      id = R.ViewIds.invite_group;
      Group inviteGroup = ViewBindings.findChildViewById(rootView, id);
      if (inviteGroup == null) {
        break missingId;
      }

      // A present view of the right type passes. The check here is only for null, so visibility or
      // size do not matter.
      id = R.ViewIds.invite_view;
      HomeInviteView inviteView = ViewBindings.findChildViewById(rootView, id);
      if (inviteView == null) {
        break missingId;
      }

      id = R.ViewIds.iv_check_permission;
      AppCompatImageView ivCheckPermission = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckPermission == null) {
        break missingId;
      }

      id = R.ViewIds.iv_fine_location_more;
      AppCompatImageView ivFineLocationMore = ViewBindings.findChildViewById(rootView, id);
      if (ivFineLocationMore == null) {
        break missingId;
      }

      id = R.ViewIds.iv_gps_error_more;
      AppCompatImageView ivGpsErrorMore = ViewBindings.findChildViewById(rootView, id);
      if (ivGpsErrorMore == null) {
        break missingId;
      }

      id = R.ViewIds.iv_hms_error_more;
      AppCompatImageView ivHmsErrorMore = ViewBindings.findChildViewById(rootView, id);
      if (ivHmsErrorMore == null) {
        break missingId;
      }

      id = R.ViewIds.iv_location_more;
      AppCompatImageView ivLocationMore = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationMore == null) {
        break missingId;
      }

      id = R.ViewIds.iv_map_mode;
      AppCompatImageView ivMapMode = ViewBindings.findChildViewById(rootView, id);
      if (ivMapMode == null) {
        break missingId;
      }

      id = R.ViewIds.iv_mine;
      AppCompatImageView ivMine = ViewBindings.findChildViewById(rootView, id);
      if (ivMine == null) {
        break missingId;
      }

      id = R.ViewIds.iv_my_setting;
      ImageView ivMySetting = ViewBindings.findChildViewById(rootView, id);
      if (ivMySetting == null) {
        break missingId;
      }

      id = R.ViewIds.iv_notification;
      AppCompatImageView ivNotification = ViewBindings.findChildViewById(rootView, id);
      if (ivNotification == null) {
        break missingId;
      }

      id = R.ViewIds.iv_notification_more;
      AppCompatImageView ivNotificationMore = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationMore == null) {
        break missingId;
      }

      id = R.ViewIds.iv_save_battery_more;
      AppCompatImageView ivSaveBatteryMore = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveBatteryMore == null) {
        break missingId;
      }

      id = R.ViewIds.little_triangle;
      LittleTriangleView littleTriangle = ViewBindings.findChildViewById(rootView, id);
      if (littleTriangle == null) {
        break missingId;
      }

      id = R.ViewIds.ln_radius_explains;
      ConstraintLayout lnRadiusExplains = ViewBindings.findChildViewById(rootView, id);
      if (lnRadiusExplains == null) {
        break missingId;
      }

      id = R.ViewIds.location_group;
      Group locationGroup = ViewBindings.findChildViewById(rootView, id);
      if (locationGroup == null) {
        break missingId;
      }

      id = R.ViewIds.location_me;
      AppCompatImageView locationMe = ViewBindings.findChildViewById(rootView, id);
      if (locationMe == null) {
        break missingId;
      }

      // mainLayout is a separate child ID, not the root; the root itself comes only from the cast
      // of rootView further down.
      id = R.ViewIds.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // Both fragment containers are found like ordinary views; attaching fragments to them
      // happens elsewhere.
      id = R.ViewIds.mapContainer;
      FragmentContainerView mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.ViewIds.mapEventLayer;
      View mapEventLayer = ViewBindings.findChildViewById(rootView, id);
      if (mapEventLayer == null) {
        break missingId;
      }

      id = R.ViewIds.mapLayer;
      ImageView mapLayer = ViewBindings.findChildViewById(rootView, id);
      if (mapLayer == null) {
        break missingId;
      }

      id = R.ViewIds.map_mode;
      ShadowLayout mapMode = ViewBindings.findChildViewById(rootView, id);
      if (mapMode == null) {
        break missingId;
      }

      id = R.ViewIds.message;
      ShadowLayout message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.ViewIds.mine;
      ShadowLayout mine = ViewBindings.findChildViewById(rootView, id);
      if (mine == null) {
        break missingId;
      }

      id = R.ViewIds.more;
      ShadowLayout more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.ViewIds.newMessageRedTip;
      View newMessageRedTip = ViewBindings.findChildViewById(rootView, id);
      if (newMessageRedTip == null) {
        break missingId;
      }

      // notificationGroup is the last lookup before the root cast, so any missing ID up to here is
      // reported as missing even if the root is also the wrong class.
      id = R.ViewIds.notification_group;
      Group notificationGroup = ViewBindings.findChildViewById(rootView, id);
      if (notificationGroup == null) {
        break missingId;
      }

      // The root is cast here instead of looked up, because findChildViewById never returns
      // rootView itself. A root that is not a ConstraintLayout throws ClassCastException at this
      // point, after the lookups above have passed.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      // Lookups resume after the root cast; a missing ID from here on is reported only when the
      // root cast has already succeeded.
      id = R.ViewIds.save_battery_group;
      Group saveBatteryGroup = ViewBindings.findChildViewById(rootView, id);
      if (saveBatteryGroup == null) {
        break missingId;
      }

      id = R.ViewIds.sos_layout;
      SosLayout sosLayout = ViewBindings.findChildViewById(rootView, id);
      if (sosLayout == null) {
        break missingId;
      }

      id = R.ViewIds.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // tips is an ID distinct from gps_tips and tv_addFriend_tips; each gets its own field, so
      // updating one label leaves the others unchanged.
      id = R.ViewIds.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.ViewIds.tv_addFriend_tips;
      TextView tvAddFriendTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFriendTips == null) {
        break missingId;
      }

      id = R.ViewIds.tv_check_permission;
      AppCompatTextView tvCheckPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckPermission == null) {
        break missingId;
      }

      id = R.ViewIds.tv_fine_location_permission;
      AppCompatTextView tvFineLocationPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvFineLocationPermission == null) {
        break missingId;
      }

      id = R.ViewIds.tv_gps_error;
      AppCompatTextView tvGpsError = ViewBindings.findChildViewById(rootView, id);
      if (tvGpsError == null) {
        break missingId;
      }

      id = R.ViewIds.tv_hms_error;
      AppCompatTextView tvHmsError = ViewBindings.findChildViewById(rootView, id);
      if (tvHmsError == null) {
        break missingId;
      }

      id = R.ViewIds.tv_location_permission;
      AppCompatTextView tvLocationPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationPermission == null) {
        break missingId;
      }

      id = R.ViewIds.tv_map_model;
      AppCompatTextView tvMapModel = ViewBindings.findChildViewById(rootView, id);
      if (tvMapModel == null) {
        break missingId;
      }

      id = R.ViewIds.tv_mine;
      AppCompatTextView tvMine = ViewBindings.findChildViewById(rootView, id);
      if (tvMine == null) {
        break missingId;
      }

      // The ID is written tvNoNetwrok, and the field keeps that same spelling.
      id = R.ViewIds.tvNoNetwrok;
      TextView tvNoNetwrok = ViewBindings.findChildViewById(rootView, id);
      if (tvNoNetwrok == null) {
        break missingId;
      }

      id = R.ViewIds.tv_notification;
      AppCompatTextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.ViewIds.tv_notification_permission;
      AppCompatTextView tvNotificationPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationPermission == null) {
        break missingId;
      }

      id = R.ViewIds.tv_power_info;
      TextView tvPowerInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerInfo == null) {
        break missingId;
      }

      id = R.ViewIds.tv_save_battery_permission;
      AppCompatTextView tvSaveBatteryPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveBatteryPermission == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means every required view was found with the right
      // type.
      id = R.ViewIds.viewBanner;
      BannerImageView viewBanner = ViewBindings.findChildViewById(rootView, id);
      if (viewBanner == null) {
        break missingId;
      }

      // Arguments follow the constructor's positional order. The root goes in twice, once as the
      // first cast argument and once as rootView2, so getRoot and the rootView field match.
      return new ActivityHomeBinding((ConstraintLayout) rootView, addFriendBottomLayout,
          addFriendIvAvatar, addFriendIvAvatarBg, addFriendIvClose, addFriendIvTop, addFriendLayout,
          addFriendTvAgree, addFriendTvIgnore, addFriendTvTitle, btnDebugLog, btnDebugOption,
          cehckPermissionRedTip, checkPermission, clDebugSetting, fineLocationGroup, friend,
          friendListPage, gpsErrorExplains, gpsErrorGroup, gpsState, gpsStateCons, gpsStateGroup,
          gpsTips, gpsTitle, helpTipView, hmsErrorGroup, homeContent, inviteBgView, inviteGroup,
          inviteView, ivCheckPermission, ivFineLocationMore, ivGpsErrorMore, ivHmsErrorMore,
          ivLocationMore, ivMapMode, ivMine, ivMySetting, ivNotification, ivNotificationMore,
          ivSaveBatteryMore, littleTriangle, lnRadiusExplains, locationGroup, locationMe,
          mainLayout, mapContainer, mapEventLayer, mapLayer, mapMode, message, mine, more,
          newMessageRedTip, notificationGroup, rootView2, saveBatteryGroup, sosLayout, statusView,
          tips, tvAddFriendTips, tvCheckPermission, tvFineLocationPermission, tvGpsError,
          tvHmsError, tvLocationPermission, tvMapModel, tvMine, tvNoNetwrok, tvNotification,
          tvNotificationPermission, tvPowerInfo, tvSaveBatteryPermission, viewBanner);
    }
    // Reached only through a break. getResourceName turns the failing numeric ID into its full
    // resource name, in the form package:type/entry, so the message names the view instead of a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource name appended, so a layout without one of
    // these IDs fails here at bind time rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
