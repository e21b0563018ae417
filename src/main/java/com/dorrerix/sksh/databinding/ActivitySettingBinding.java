/*
 * Holds typed references to the views of the activity_setting layout, so callers read fields
 * instead of looking views up by id. Either inflate method builds the view tree and hands its root
 * to bind. bind looks up all nineteen child views in a fixed order and calls the private
 * constructor only when every lookup succeeded, so a binding never holds a missing view. Every
 * reference is final and keeps pointing at the same view for the binding's lifetime.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;
import com.dorrerix.sksh.view.CommonItemView;
import com.dorrerix.sksh.view.SwitchButton;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonItemView about;

  @NonNull
  public final CommonItemView accountLayout;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final View bgView;

  @NonNull
  public final SwitchButton closePush;

  @NonNull
  public final View closePushLayout;

  @NonNull
  public final ConstraintLayout conBottom;

  @NonNull
  public final CommonItemView feedbackLayout;

  @NonNull
  public final View friendSetting;

  @NonNull
  public final CommonItemView infoLayout;

  @NonNull
  public final SwitchButton personalPush;

  @NonNull
  public final View personalPushLayout;

  @NonNull
  public final CommonItemView privacySetting;

  /**
   * A ConstraintLayout Group; changing its visibility also changes the visibility of the views it
   * references.
   */
  @NonNull
  public final Group pushGroup;

  @NonNull
  public final SwitchButton sbHideName;

  @NonNull
  public final View statusView;

  @NonNull
  public final TextView tvClosePush;

  @NonNull
  public final TextView tvPersonalPush;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ActivitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull CommonItemView about,
      @NonNull CommonItemView accountLayout, @NonNull AppCompatImageView back,
      @NonNull View bgView, @NonNull SwitchButton closePush, @NonNull View closePushLayout,
      @NonNull ConstraintLayout conBottom, @NonNull CommonItemView feedbackLayout,
      @NonNull View friendSetting, @NonNull CommonItemView infoLayout,
      @NonNull SwitchButton personalPush, @NonNull View personalPushLayout,
      @NonNull CommonItemView privacySetting, @NonNull Group pushGroup,
      @NonNull SwitchButton sbHideName, @NonNull View statusView, @NonNull TextView tvClosePush,
      @NonNull TextView tvPersonalPush, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.about = about;
    this.accountLayout = accountLayout;
    this.back = back;
    this.bgView = bgView;
    this.closePush = closePush;
    this.closePushLayout = closePushLayout;
    this.conBottom = conBottom;
    this.feedbackLayout = feedbackLayout;
    this.friendSetting = friendSetting;
    this.infoLayout = infoLayout;
    this.personalPush = personalPush;
    this.personalPushLayout = personalPushLayout;
    this.privacySetting = privacySetting;
    this.pushGroup = pushGroup;
    this.sbHideName = sbHideName;
    this.statusView = statusView;
    this.tvClosePush = tvClosePush;
    this.tvPersonalPush = tvPersonalPush;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters for the root from parent
    // without attaching it; any attaching happens once, in the addView below.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in field order and stop at the first miss, so if both about and back are absent,
    // only about is reported.
    missingId: {
      id = R.ViewIds.about;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when rootView is not a ViewGroup. Its result is cast to the declared type, so a view
      // with this id but another class throws ClassCastException here.
      CommonItemView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.ViewIds.account_layout;
      CommonItemView accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.ViewIds.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.ViewIds.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.ViewIds.close_push;
      SwitchButton closePush = ViewBindings.findChildViewById(rootView, id);
      if (closePush == null) {
        break missingId;
      }

      id = R.ViewIds.close_push_layout;
      View closePushLayout = ViewBindings.findChildViewById(rootView, id);
      if (closePushLayout == null) {
        break missingId;
      }

      id = R.ViewIds.con_bottom;
      ConstraintLayout conBottom = ViewBindings.findChildViewById(rootView, id);
      if (conBottom == null) {
        break missingId;
      }

      id = R.ViewIds.feedback_layout;
      CommonItemView feedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.ViewIds.friend_setting;
      View friendSetting = ViewBindings.findChildViewById(rootView, id);
      if (friendSetting == null) {
        break missingId;
      }

      id = R.ViewIds.info_layout;
      CommonItemView infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.ViewIds.personal_push;
      SwitchButton personalPush = ViewBindings.findChildViewById(rootView, id);
      if (personalPush == null) {
        break missingId;
      }

      id = R.ViewIds.personal_push_layout;
      View personalPushLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalPushLayout == null) {
        break missingId;
      }

      id = R.ViewIds.privacy_setting;
      CommonItemView privacySetting = ViewBindings.findChildViewById(rootView, id);
      if (privacySetting == null) {
        break missingId;
      }

      id = R.ViewIds.push_group;
      Group pushGroup = ViewBindings.findChildViewById(rootView, id);
      if (pushGroup == null) {
        break missingId;
      }

      id = R.ViewIds.sb_hide_name;
      SwitchButton sbHideName = ViewBindings.findChildViewById(rootView, id);
      if (sbHideName == null) {
        break missingId;
      }

      id = R.ViewIds.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_close_push;
      TextView tvClosePush = ViewBindings.findChildViewById(rootView, id);
      if (tvClosePush == null) {
        break missingId;
      }

      id = R.ViewIds.tv_personal_push;
      TextView tvPersonalPush = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalPush == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivitySettingBinding((ConstraintLayout) rootView, about, accountLayout, back,
          bgView, closePush, closePushLayout, conBottom, feedbackLayout, friendSetting, infoLayout,
          personalPush, personalPushLayout, privacySetting, pushGroup, sbHideName, statusView,
          tvClosePush, tvPersonalPush, tvTitle);
    }
    // Converts the numeric id into its full resource name for the message; getResourceName throws
    // Resources.NotFoundException if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The layout mismatch surfaces as a NullPointerException, so any caller that wants to handle
    // it must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
