/*
 * Wraps the views of the fragment_new_map layout so callers can reach them through typed fields
 * instead of looking each one up by ID. The two inflate overloads build the layout and pass its
 * root to bind. bind finds the 23 child views in a fixed order, and it throws if any one of them
 * is missing. When every lookup succeeds, the private constructor stores them in final fields. The
 * object holds only references to views; every field is set once and never reassigned, so one
 * instance stays tied to the one view tree it was built from.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.dorrerix.map.overlay.MapView;
import com.dorrerix.sksh.R;
import com.dorrerix.sksh.view.GroupChatBarView;
import com.dorrerix.sksh.view.OutMapAvatarLayout;

/**
 * Instances come only from bind, so a caller either gets every view field set or gets an exception
 * and no binding at all.
 */
public final class FragmentNewMapBinding implements ViewBinding {
/**
 * Holds the same view that bind received, cast to ConstraintLayout; getRoot hands it back.
 */
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final ConstraintLayout bottom;

@NonNull
public final LinearLayout groupActions;

@NonNull
public final ShadowLayout groupChat;

@NonNull
public final GroupChatBarView groupChatBar;

@NonNull
public final FrameLayout groupChatContainer;

@NonNull
public final ConstraintLayout groupDetail;

@NonNull
public final LinearLayout groupIcons;

@NonNull
public final AppCompatImageView groupLocate;

@NonNull
public final ShadowLayout groupMembers;

@NonNull
public final ConstraintLayout groupStatusBar;

@NonNull
public final LinearLayout groupTitle;

@NonNull
public final AppCompatImageView ivGroupBack;

@NonNull
public final AppCompatImageView ivGroupNotice;

@NonNull
public final AppCompatImageView ivGroupSettings;

@NonNull
public final AppCompatImageView ivGroupVip;

/**
 * Declared as a FragmentContainerView, so this ID is expected to host a fragment rather than plain
 * child views.
 */
@NonNull
public final FragmentContainerView locationDetail;

@NonNull
public final MapView map;

@NonNull
public final OutMapAvatarLayout outMapAvatarLayout;

@NonNull
public final AppCompatTextView tvGroupChatUnread;

@NonNull
public final AppCompatTextView tvGroupCount;

@NonNull
public final AppCompatTextView tvGroupName;

@NonNull
public final AppCompatTextView tvGroupStatusBtn;

@NonNull
public final AppCompatTextView tvGroupStatusText;

/**
 * Private, so bind is the only way in. It runs only after bind has checked each argument for null,
 * which is why every field can be marked NonNull.
 */
private FragmentNewMapBinding(@NonNull ConstraintLayout rootView,
    @NonNull ConstraintLayout bottom, @NonNull LinearLayout groupActions,
    @NonNull ShadowLayout groupChat, @NonNull GroupChatBarView groupChatBar,
    @NonNull FrameLayout groupChatContainer, @NonNull ConstraintLayout groupDetail,
    @NonNull LinearLayout groupIcons, @NonNull AppCompatImageView groupLocate,
    @NonNull ShadowLayout groupMembers, @NonNull ConstraintLayout groupStatusBar,
    @NonNull LinearLayout groupTitle, @NonNull AppCompatImageView ivGroupBack,
    @NonNull AppCompatImageView ivGroupNotice, @NonNull AppCompatImageView ivGroupSettings,
    @NonNull AppCompatImageView ivGroupVip, @NonNull FragmentContainerView locationDetail,
    @NonNull MapView map, @NonNull OutMapAvatarLayout outMapAvatarLayout,
    @NonNull AppCompatTextView tvGroupChatUnread, @NonNull AppCompatTextView tvGroupCount,
    @NonNull AppCompatTextView tvGroupName, @NonNull AppCompatTextView tvGroupStatusBtn,
    @NonNull AppCompatTextView tvGroupStatusText) {
  this.rootView = rootView;
  this.bottom = bottom;
  this.groupActions = groupActions;
  this.groupChat = groupChat;
  this.groupChatBar = groupChatBar;
  this.groupChatContainer = groupChatContainer;
  this.groupDetail = groupDetail;
  this.groupIcons = groupIcons;
  this.groupLocate = groupLocate;
  this.groupMembers = groupMembers;
  this.groupStatusBar = groupStatusBar;
  this.groupTitle = groupTitle;
  this.ivGroupBack = ivGroupBack;
  this.ivGroupNotice = ivGroupNotice;
  this.ivGroupSettings = ivGroupSettings;
  this.ivGroupVip = ivGroupVip;
  this.locationDetail = locationDetail;
  this.map = map;
  this.outMapAvatarLayout = outMapAvatarLayout;
  this.tvGroupChatUnread = tvGroupChatUnread;
  this.tvGroupCount = tvGroupCount;
  this.tvGroupName = tvGroupName;
  this.tvGroupStatusBtn = tvGroupStatusBtn;
  this.tvGroupStatusText = tvGroupStatusText;
}

/**
 * Returns the root that bind received, not a new lookup, so it is the exact view to hand back from
 * a fragment's onCreateView.
 */
@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

/**
 * Passes no parent, so the inflater has no parent LayoutParams to build from and ignores the root
 * tag's layout_* attributes. The caller must add the returned root to a container itself.
 */
@NonNull
public static FragmentNewMapBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

/**
 * Inflates fragment_new_map and binds it in one step. If attachToParent is true, parent must not
 * be null, because the code calls addView on it.
 */
@NonNull
public static FragmentNewMapBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Passing parent lets the inflater build LayoutParams for the root from the layout's layout_*
  // attributes. Passing false keeps the inflater from attaching it, so attaching happens only in
  // the explicit addView below.
  View root = inflater.inflate(R.layout.fragment_new_map, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  // Any missing child surfaces here as an exception, right after inflation, rather than later when
  // a field is used.
  return bind(root);
}

@NonNull
public static FragmentNewMapBinding bind(@NonNull View rootView) {
  // Any missing child view breaks out to the exception below with its ID.
  int id;
  // id is assigned just before each lookup, so when a break leaves the block it still holds the ID
  // that failed. Lookups run top to bottom, so if several views are missing, only the first in
  // this order is reported.
  missingId: {
    id = R.ViewIds.bottom;
    // The lookup matches by ID alone. The declared type is applied as a cast at assignment, so a
    // view of another class under this ID would throw ClassCastException instead of taking the
    // missing-view path.
    ConstraintLayout bottom = ViewBindings.findChildViewById(rootView, id);
    if (bottom == null) {
      break missingId;
    }

    id = R.ViewIds.group_actions;
    LinearLayout groupActions = ViewBindings.findChildViewById(rootView, id);
    if (groupActions == null) {
      break missingId;
    }

    id = R.ViewIds.group_chat;
    ShadowLayout groupChat = ViewBindings.findChildViewById(rootView, id);
    if (groupChat == null) {
      break missingId;
    }

    id = R.ViewIds.group_chat_bar;
    GroupChatBarView groupChatBar = ViewBindings.findChildViewById(rootView, id);
    if (groupChatBar == null) {
      break missingId;
    }

    id = R.ViewIds.group_chat_container;
    FrameLayout groupChatContainer = ViewBindings.findChildViewById(rootView, id);
    if (groupChatContainer == null) {
      break missingId;
    }

    id = R.ViewIds.group_detail;
    ConstraintLayout groupDetail = ViewBindings.findChildViewById(rootView, id);
    if (groupDetail == null) {
      break missingId;
    }

    id = R.ViewIds.group_icons;
    LinearLayout groupIcons = ViewBindings.findChildViewById(rootView, id);
    if (groupIcons == null) {
      break missingId;
    }

    id = R.ViewIds.group_locate;
    AppCompatImageView groupLocate = ViewBindings.findChildViewById(rootView, id);
    if (groupLocate == null) {
      break missingId;
    }

    id = R.ViewIds.group_members;
    ShadowLayout groupMembers = ViewBindings.findChildViewById(rootView, id);
    if (groupMembers == null) {
      break missingId;
    }

    id = R.ViewIds.group_status_bar;
    ConstraintLayout groupStatusBar = ViewBindings.findChildViewById(rootView, id);
    if (groupStatusBar == null) {
      break missingId;
    }

    id = R.ViewIds.group_title;
    LinearLayout groupTitle = ViewBindings.findChildViewById(rootView, id);
    if (groupTitle == null) {
      break missingId;
    }

    id = R.ViewIds.iv_group_back;
    AppCompatImageView ivGroupBack = ViewBindings.findChildViewById(rootView, id);
    if (ivGroupBack == null) {
      break missingId;
    }

    id = R.ViewIds.iv_group_notice;
    AppCompatImageView ivGroupNotice = ViewBindings.findChildViewById(rootView, id);
    if (ivGroupNotice == null) {
      break missingId;
    }

    id = R.ViewIds.iv_group_settings;
    AppCompatImageView ivGroupSettings = ViewBindings.findChildViewById(rootView, id);
    if (ivGroupSettings == null) {
      break missingId;
    }

    id = R.ViewIds.iv_group_vip;
    AppCompatImageView ivGroupVip = ViewBindings.findChildViewById(rootView, id);
    if (ivGroupVip == null) {
      break missingId;
    }

    id = R.ViewIds.location_detail;
    FragmentContainerView locationDetail = ViewBindings.findChildViewById(rootView, id);
    if (locationDetail == null) {
      break missingId;
    }

    id = R.ViewIds.map;
    // map is checked like any other child. Whatever its own setup needs, such as lifecycle calls,
    // is left to the code that uses this binding.
    MapView map = ViewBindings.findChildViewById(rootView, id);
    if (map == null) {
      break missingId;
    }

    id = R.ViewIds.out_map_avatar_layout;
    OutMapAvatarLayout outMapAvatarLayout = ViewBindings.findChildViewById(rootView, id);
    if (outMapAvatarLayout == null) {
      break missingId;
    }

    id = R.ViewIds.tv_group_chat_unread;
    AppCompatTextView tvGroupChatUnread = ViewBindings.findChildViewById(rootView, id);
    if (tvGroupChatUnread == null) {
      break missingId;
    }

    id = R.ViewIds.tv_group_count;
    AppCompatTextView tvGroupCount = ViewBindings.findChildViewById(rootView, id);
    if (tvGroupCount == null) {
      break missingId;
    }

    id = R.ViewIds.tv_group_name;
    AppCompatTextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
    if (tvGroupName == null) {
      break missingId;
    }

    id = R.ViewIds.tv_group_status_btn;
    AppCompatTextView tvGroupStatusBtn = ViewBindings.findChildViewById(rootView, id);
    if (tvGroupStatusBtn == null) {
      break missingId;
    }

    id = R.ViewIds.tv_group_status_text;
    AppCompatTextView tvGroupStatusText = ViewBindings.findChildViewById(rootView, id);
    if (tvGroupStatusText == null) {
      break missingId;
    }

    // Reached only after all 23 lookups return non-null. The cast requires the layout's root to be
    // a ConstraintLayout.
    return new FragmentNewMapBinding((ConstraintLayout) rootView, bottom, groupActions, groupChat,
        groupChatBar, groupChatContainer, groupDetail, groupIcons, groupLocate, groupMembers,
        groupStatusBar, groupTitle, ivGroupBack, ivGroupNotice, ivGroupSettings, ivGroupVip,
        locationDetail, map, outMapAvatarLayout, tvGroupChatUnread, tvGroupCount, tvGroupName,
        tvGroupStatusBtn, tvGroupStatusText);
  }
  // getResourceName turns the numeric ID into its "package:type/entry" name, so the message names
  // the view, as in ".../id/map", rather than printing a raw integer.
  String missingId = rootView.getResources().getResourceName(id);
  // Throwing here means bind never returns null or a partly filled binding.
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
