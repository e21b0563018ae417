/*
 * Binds the dialog_invite_friend layout, whose root is a ShadowLayout from the com.lihang library.
 * The layout holds a mobile-number field, close controls, an avatar with name and status texts, a
 * check-result group and four LinearLayout rows. The two inflate methods build the view tree, and
 * bind walks twelve IDs in a fixed order. An instance exists only when every one of the twelve is
 * present. The root is reached through getRoot, which returns the ShadowLayout type itself instead
 * of a plain View.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.dorrerix.sksh.R;

/**
 * 邀请朋友弹窗
 */
public final class DialogInviteFriendBinding implements ViewBinding {
  /**
   * Typed as ShadowLayout, so the layout's top element must be that class, or the cast in bind
   * fails.
   */
  @NonNull
  private final ShadowLayout rootView;

  /**
   * findChildViewById returns its result as whatever type this variable has. If the view with this
   * ID has a different class, the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout checkResultGroup;

  @NonNull
  public final AppCompatEditText etMobile;

  @NonNull
  public final FrameLayout flClose;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout rowCode;

  @NonNull
  public final LinearLayout rowExistingFriends;

  @NonNull
  public final LinearLayout rowMobile;

  @NonNull
  public final LinearLayout rowWechat;

  @NonNull
  public final AppCompatTextView tvAdd;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvRegistered;

  /**
   * Private, with thirteen parameters in the order bind passes them: the root, then the twelve
   * views in the order of their lookups.
   */
  private DialogInviteFriendBinding(@NonNull ShadowLayout rootView,
      @NonNull ConstraintLayout checkResultGroup, @NonNull AppCompatEditText etMobile,
      @NonNull FrameLayout flClose, @NonNull AppCompatImageView ivAvatar,
      @NonNull AppCompatImageView ivClose, @NonNull LinearLayout rowCode,
      @NonNull LinearLayout rowExistingFriends, @NonNull LinearLayout rowMobile,
      @NonNull LinearLayout rowWechat, @NonNull AppCompatTextView tvAdd,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvRegistered) {
    this.rootView = rootView;
    this.checkResultGroup = checkResultGroup;
    this.etMobile = etMobile;
    this.flClose = flClose;
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.rowCode = rowCode;
    this.rowExistingFriends = rowExistingFriends;
    this.rowMobile = rowMobile;
    this.rowWechat = rowWechat;
    this.tvAdd = tvAdd;
    this.tvName = tvName;
    this.tvRegistered = tvRegistered;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so any layout parameters come from the dialog that hosts the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation instead of being passed through, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_invite_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteFriendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order. If both et_mobile and tv_name are missing, the exception
      // names et_mobile, because it is checked first.
      id = R.ViewIds.check_result_group;
      ConstraintLayout checkResultGroup = ViewBindings.findChildViewById(rootView, id);
      if (checkResultGroup == null) {
        break missingId;
      }

      id = R.ViewIds.et_mobile;
      // The field uses the AppCompat edit text type, so the layout must declare this view with
      // that class or a subclass.
      AppCompatEditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.ViewIds.fl_close;
      FrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

      id = R.ViewIds.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.ViewIds.row_code;
      LinearLayout rowCode = ViewBindings.findChildViewById(rootView, id);
      if (rowCode == null) {
        break missingId;
      }

      // The four rows are checked one by one. A missing row stops the search before tv_add and the
      // IDs after it.
      id = R.ViewIds.row_existing_friends;
      LinearLayout rowExistingFriends = ViewBindings.findChildViewById(rootView, id);
      if (rowExistingFriends == null) {
        break missingId;
      }

      id = R.ViewIds.row_mobile;
      LinearLayout rowMobile = ViewBindings.findChildViewById(rootView, id);
      if (rowMobile == null) {
        break missingId;
      }

      id = R.ViewIds.row_wechat;
      LinearLayout rowWechat = ViewBindings.findChildViewById(rootView, id);
      if (rowWechat == null) {
        break missingId;
      }

      id = R.ViewIds.tv_add;
      AppCompatTextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.ViewIds.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.ViewIds.tv_registered;
      AppCompatTextView tvRegistered = ViewBindings.findChildViewById(rootView, id);
      if (tvRegistered == null) {
        break missingId;
      }

      // Only reached after all twelve lookups succeed. The root is cast to ShadowLayout, which
      // throws for any other root class.
      return new DialogInviteFriendBinding((ShadowLayout) rootView, checkResultGroup, etMobile,
          flClose, ivAvatar, ivClose, rowCode, rowExistingFriends, rowMobile, rowWechat, tvAdd,
          tvName, tvRegistered);
    }
    // id holds the last ID assigned, which is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
