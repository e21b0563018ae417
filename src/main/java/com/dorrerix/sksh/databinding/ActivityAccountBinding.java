/*
 * Binds the account screen layout, a title bar plus five CommonItemView rows, to typed fields.
 * inflate builds the view tree and hands it to bind, which finds all nine required children before
 * constructing the binding. If any child is missing, bind throws a NullPointerException carrying
 * that child's resource name instead of returning a partial binding.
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
import com.dorrerix.sksh.view.CommonItemView;

public final class ActivityAccountBinding implements ViewBinding {
  /**
   * The layout root; getRoot returns it and bind obtains it by casting the view passed in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final View bgView;

  /**
   * CommonItemView is a custom view, so these fields only hold if the layout declares that class
   * under these ids.
   */
  @NonNull
  public final CommonItemView closeAccountLayout;

  @NonNull
  public final CommonItemView deviceManager;

  @NonNull
  public final CommonItemView mobileLayout;

  @NonNull
  public final CommonItemView signOutLayout;

  @NonNull
  public final View statusView;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final CommonItemView wechatLayout;

  /**
   * Private: the only caller is bind, once all nine views are non-null.
   */
  private ActivityAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull View bgView,
      @NonNull CommonItemView closeAccountLayout, @NonNull CommonItemView deviceManager,
      @NonNull CommonItemView mobileLayout, @NonNull CommonItemView signOutLayout,
      @NonNull View statusView, @NonNull AppCompatTextView tvTitle,
      @NonNull CommonItemView wechatLayout) {
    this.rootView = rootView;
    this.back = back;
    this.bgView = bgView;
    this.closeAccountLayout = closeAccountLayout;
    this.deviceManager = deviceManager;
    this.mobileLayout = mobileLayout;
    this.signOutLayout = signOutLayout;
    this.statusView = statusView;
    this.tvTitle = tvTitle;
    this.wechatLayout = wechatLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place the root view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here regardless of attachToParent; the root is added manually below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break out of this labelled block always leaves the
    // id of the view that was not found.
    missingId: {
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

      id = R.ViewIds.close_account_layout;
      // findChildViewById returns the type of the variable it is assigned to; a view of another
      // class under this id would fail with ClassCastException rather than reach the null check.
      CommonItemView closeAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeAccountLayout == null) {
        break missingId;
      }

      id = R.ViewIds.deviceManager;
      CommonItemView deviceManager = ViewBindings.findChildViewById(rootView, id);
      if (deviceManager == null) {
        break missingId;
      }

      id = R.ViewIds.mobile_layout;
      CommonItemView mobileLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileLayout == null) {
        break missingId;
      }

      id = R.ViewIds.sign_out_layout;
      CommonItemView signOutLayout = ViewBindings.findChildViewById(rootView, id);
      if (signOutLayout == null) {
        break missingId;
      }

      id = R.ViewIds.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.ViewIds.wechat_layout;
      CommonItemView wechatLayout = ViewBindings.findChildViewById(rootView, id);
      if (wechatLayout == null) {
        break missingId;
      }

      // Casting to ConstraintLayout requires the layout's root element to be one; otherwise
      // ClassCastException.
      return new ActivityAccountBinding((ConstraintLayout) rootView, back, bgView,
          closeAccountLayout, deviceManager, mobileLayout, signOutLayout, statusView, tvTitle,
          wechatLayout);
    }
    // Example: with wechat_layout missing, all eight earlier lookups pass, id is
    // R.ViewIds.wechat_layout, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
