/*
 * Binds the activity_privacy_setting layout by resolving eleven views by id under a
 * ConstraintLayout root. Each inflate overload creates the tree and passes its root to bind, and
 * bind can also be used on its own with a tree inflated elsewhere. The lookups run in a fixed
 * order. The first id that cannot be found stops the process and is named in a
 * NullPointerException, so a binding never holds a null view. None of the fields are reassigned
 * after construction.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

/**
 * The private constructor means bind is the only factory, so all eleven public fields are
 * guaranteed to be non-null.
 */
public final class ActivityPrivacySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final ConstraintLayout consSystemManager;

  @NonNull
  public final ConstraintLayout consTop;

  @NonNull
  public final ImageView imgTimeMore;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final LinearLayout llSystem;

  @NonNull
  public final TextView tvPrivacyAgreement;

  @NonNull
  public final TextView tvSystemPermission;

  @NonNull
  public final TextView tvSystemPermissionSub;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * The constructor stores the references unchanged; it is only called from bind after every
   * lookup has succeeded.
   */
  private ActivityPrivacySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull ConstraintLayout consSystemManager,
      @NonNull ConstraintLayout consTop, @NonNull ImageView imgTimeMore,
      @NonNull LinearLayout llPrivacy, @NonNull LinearLayout llSystem,
      @NonNull TextView tvPrivacyAgreement, @NonNull TextView tvSystemPermission,
      @NonNull TextView tvSystemPermissionSub, @NonNull AppCompatTextView tvTitle,
      @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.back = back;
    this.consSystemManager = consSystemManager;
    this.consTop = consTop;
    this.imgTimeMore = imgTimeMore;
    this.llPrivacy = llPrivacy;
    this.llSystem = llSystem;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
    this.tvSystemPermission = tvSystemPermission;
    this.tvSystemPermissionSub = tvSystemPermissionSub;
    this.tvTitle = tvTitle;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload leaves the root unattached and without parent layout params, and the caller
    // must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while keeping attachToRoot false returns the layout's own
    // root with layout params fitted to parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.activity_privacy_setting, parent, false);
    // An attach request with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires the root to be a ConstraintLayout. Every one of the eleven ids must be found below
   * it, and each must be of the type its field declares.
   */
  @NonNull
  public static ActivityPrivacySettingBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id, which names it in the error below.
    int id;
    // The break statements inside carry the failing id to the code after the block; a full success
    // returns from within.
    missingId: {
      id = R.ViewIds.back;
      // The search covers the descendants of the root only. A view found under this id but of
      // another class fails with a ClassCastException on the assignment.
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.ViewIds.cons_system_manager;
      ConstraintLayout consSystemManager = ViewBindings.findChildViewById(rootView, id);
      if (consSystemManager == null) {
        break missingId;
      }

      id = R.ViewIds.cons_top;
      ConstraintLayout consTop = ViewBindings.findChildViewById(rootView, id);
      if (consTop == null) {
        break missingId;
      }

      id = R.ViewIds.img_time_more;
      ImageView imgTimeMore = ViewBindings.findChildViewById(rootView, id);
      if (imgTimeMore == null) {
        break missingId;
      }

      id = R.ViewIds.ll_privacy;
      LinearLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.ViewIds.ll_system;
      LinearLayout llSystem = ViewBindings.findChildViewById(rootView, id);
      if (llSystem == null) {
        break missingId;
      }

      id = R.ViewIds.tv_privacy_agreement;
      TextView tvPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyAgreement == null) {
        break missingId;
      }

      id = R.ViewIds.tv_system_permission;
      TextView tvSystemPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemPermission == null) {
        break missingId;
      }

      id = R.ViewIds.tv_system_permission_sub;
      TextView tvSystemPermissionSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemPermissionSub == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after every child lookup has passed, so a wrong root
      // type shows up here as a ClassCastException.
      return new ActivityPrivacySettingBinding((ConstraintLayout) rootView, back, consSystemManager,
          consTop, imgTimeMore, llPrivacy, llSystem, tvPrivacyAgreement, tvSystemPermission,
          tvSystemPermissionSub, tvTitle, tvUserAgreement);
    }
    // Builds the message from the full resource name. For example, a tree lacking only
    // tv_user_agreement gets through ten lookups and then fails, with a message ending in
    // "id/tv_user_agreement".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
