/*
 * Gives typed access to the activity_set_user_info layout: a ConstraintLayout root with eight
 * child views, among them an AppCompatEditText and several AppCompat image and text views. The
 * inflate methods build the tree and delegate to bind, and bind checks that each id is present in
 * a fixed order before it creates the binding. The first id that is missing is reported in a
 * NullPointerException, and otherwise the binding holds final, non-null references. getRoot
 * returns the top of the tree.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

/**
 * Only bind builds instances, so code holding a binding can use every field without a null check.
 */
public final class ActivitySetUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatTextView comfirmBtn;

  @NonNull
  public final AppCompatEditText etName;

  @NonNull
  public final AppCompatImageView ivAlarming;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final View statusView;

  @NonNull
  public final AppCompatTextView tvAlarming;

  @NonNull
  public final AppCompatTextView tvUpdateAvatar;

  /**
   * The constructor is private and only assigns fields; bind has already done all of the
   * validation.
   */
  private ActivitySetUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull AppCompatTextView comfirmBtn,
      @NonNull AppCompatEditText etName, @NonNull AppCompatImageView ivAlarming,
      @NonNull AppCompatImageView ivAvatar, @NonNull View statusView,
      @NonNull AppCompatTextView tvAlarming, @NonNull AppCompatTextView tvUpdateAvatar) {
    this.rootView = rootView;
    this.back = back;
    this.comfirmBtn = comfirmBtn;
    this.etName = etName;
    this.ivAlarming = ivAlarming;
    this.ivAvatar = ivAvatar;
    this.statusView = statusView;
    this.tvAlarming = tvAlarming;
    this.tvUpdateAvatar = tvUpdateAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and has no parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater hands back the layout root; the optional
    // attach to parent happens separately below.
    View root = inflater.inflate(R.layout.activity_set_user_info, parent, false);
    // attachToParent set to true requires a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated tree whose root is a ConstraintLayout; it throws on the first of the
   * eight ids that it cannot find.
   */
  @NonNull
  public static ActivitySetUserInfoBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.ViewIds.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.ViewIds.comfirm_btn;
      AppCompatTextView comfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (comfirmBtn == null) {
        break missingId;
      }

      id = R.ViewIds.et_name;
      // If the view with this id is not an AppCompatEditText, the assignment throws a
      // ClassCastException instead of reporting a missing view.
      AppCompatEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.ViewIds.iv_alarming;
      AppCompatImageView ivAlarming = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarming == null) {
        break missingId;
      }

      id = R.ViewIds.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_alarming;
      AppCompatTextView tvAlarming = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarming == null) {
        break missingId;
      }

      id = R.ViewIds.tv_update_avatar;
      AppCompatTextView tvUpdateAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateAvatar == null) {
        break missingId;
      }

      // All eight children were found; the root cast throws a ClassCastException if the top view
      // is not a ConstraintLayout.
      return new ActivitySetUserInfoBinding((ConstraintLayout) rootView, back, comfirmBtn, etName,
          ivAlarming, ivAvatar, statusView, tvAlarming, tvUpdateAvatar);
    }
    // For example, a tree that has back but lacks comfirm_btn stops at the second lookup, and the
    // message ends in "id/comfirm_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
