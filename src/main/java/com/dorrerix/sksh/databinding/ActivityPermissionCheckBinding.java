/*
 * Builds a typed handle onto the activity_permission_check layout, holding the ConstraintLayout
 * root and eighteen views found under it by id. Callers either inflate the layout through one of
 * the two inflate overloads, which pass the new root on to bind, or hand an already inflated root
 * straight to bind. bind looks the views up one at a time in a fixed order. It fails on the first
 * one that is absent, so a binding only ever exists with all of its fields filled. The binding
 * keeps no other state, and its fields never change after construction.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.dorrerix.sksh.R;
import com.dorrerix.sksh.permission.widget.PermissionCheckItemView;

/**
 * The only way to get an instance is through bind, because the constructor is private, so every
 * public field below refers to a view that was actually present in the tree that bind was given.
 */
public final class ActivityPermissionCheckBinding implements ViewBinding {
  /**
   * This is the root the layout was inflated into; it stays private and is reached only through
   * getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView autoCheck;

  @NonNull
  public final PermissionCheckItemView autoStartPermission;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final PermissionCheckItemView backPermission;

  @NonNull
  public final View bgView;

  @NonNull
  public final ConstraintLayout consTop;

  @NonNull
  public final PermissionCheckItemView gpsPermission;

  @NonNull
  public final LinearLayout llAutoCheck;

  @NonNull
  public final LinearLayout llSystem;

  @NonNull
  public final PermissionCheckItemView locationPermission;

  @NonNull
  public final PermissionCheckItemView notifyPermission;

  @NonNull
  public final PermissionCheckItemView saveBattery;

  @NonNull
  public final ShadowLayout slAutoCheck;

  @NonNull
  public final PermissionCheckItemView systemSleep;

  @NonNull
  public final TextView tvAutoBtnDes;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewTop;

  @NonNull
  public final PermissionCheckItemView widget;

  /**
   * This constructor only stores its arguments. The checks that keep them non-null happen in bind
   * before it is called.
   */
  private ActivityPermissionCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView autoCheck, @NonNull PermissionCheckItemView autoStartPermission,
      @NonNull AppCompatImageView back, @NonNull PermissionCheckItemView backPermission,
      @NonNull View bgView, @NonNull ConstraintLayout consTop,
      @NonNull PermissionCheckItemView gpsPermission, @NonNull LinearLayout llAutoCheck,
      @NonNull LinearLayout llSystem, @NonNull PermissionCheckItemView locationPermission,
      @NonNull PermissionCheckItemView notifyPermission,
      @NonNull PermissionCheckItemView saveBattery, @NonNull ShadowLayout slAutoCheck,
      @NonNull PermissionCheckItemView systemSleep, @NonNull TextView tvAutoBtnDes,
      @NonNull AppCompatTextView tvTitle, @NonNull View viewTop,
      @NonNull PermissionCheckItemView widget) {
    this.rootView = rootView;
    this.autoCheck = autoCheck;
    this.autoStartPermission = autoStartPermission;
    this.back = back;
    this.backPermission = backPermission;
    this.bgView = bgView;
    this.consTop = consTop;
    this.gpsPermission = gpsPermission;
    this.llAutoCheck = llAutoCheck;
    this.llSystem = llSystem;
    this.locationPermission = locationPermission;
    this.notifyPermission = notifyPermission;
    this.saveBattery = saveBattery;
    this.slAutoCheck = slAutoCheck;
    this.systemSleep = systemSleep;
    this.tvAutoBtnDes = tvAutoBtnDes;
    this.tvTitle = tvTitle;
    this.viewTop = viewTop;
    this.widget = widget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere; the caller has to place getRoot() into the view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root that suit the
    // parent, while attachToRoot stays false so the call returns the layout root rather than the
    // parent; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_permission_check, parent, false);
    // When attachToParent is true, parent has to be non-null, because otherwise addView throws a
    // NullPointerException before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an existing tree whose root must be a ConstraintLayout. It is used by both inflate
   * overloads and can also be called directly on a view that was inflated elsewhere.
   */
  @NonNull
  public static ActivityPermissionCheckBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id, which names it in the error below.
    int id;
    // The labeled block acts as a single exit for every lookup failure. A successful run returns
    // from inside the block, so the code after it runs only after a break.
    missingId: {
      id = R.ViewIds.autoCheck;
      // findChildViewById searches the views below the root but not the root itself. If a view has
      // the right id but a different class, the assignment fails with a ClassCastException instead
      // of the missing-view error.
      TextView autoCheck = ViewBindings.findChildViewById(rootView, id);
      if (autoCheck == null) {
        break missingId;
      }

      id = R.ViewIds.autoStartPermission;
      PermissionCheckItemView autoStartPermission = ViewBindings.findChildViewById(rootView, id);
      if (autoStartPermission == null) {
        break missingId;
      }

      id = R.ViewIds.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.ViewIds.backPermission;
      PermissionCheckItemView backPermission = ViewBindings.findChildViewById(rootView, id);
      if (backPermission == null) {
        break missingId;
      }

      id = R.ViewIds.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.ViewIds.cons_top;
      ConstraintLayout consTop = ViewBindings.findChildViewById(rootView, id);
      if (consTop == null) {
        break missingId;
      }

      id = R.ViewIds.gpsPermission;
      PermissionCheckItemView gpsPermission = ViewBindings.findChildViewById(rootView, id);
      if (gpsPermission == null) {
        break missingId;
      }

      id = R.ViewIds.llAutoCheck;
      LinearLayout llAutoCheck = ViewBindings.findChildViewById(rootView, id);
      if (llAutoCheck == null) {
        break missingId;
      }

      id = R.ViewIds.ll_system;
      LinearLayout llSystem = ViewBindings.findChildViewById(rootView, id);
      if (llSystem == null) {
        break missingId;
      }

      id = R.ViewIds.locationPermission;
      PermissionCheckItemView locationPermission = ViewBindings.findChildViewById(rootView, id);
      if (locationPermission == null) {
        break missingId;
      }

      id = R.ViewIds.notifyPermission;
      PermissionCheckItemView notifyPermission = ViewBindings.findChildViewById(rootView, id);
      if (notifyPermission == null) {
        break missingId;
      }

      id = R.ViewIds.saveBattery;
      PermissionCheckItemView saveBattery = ViewBindings.findChildViewById(rootView, id);
      if (saveBattery == null) {
        break missingId;
      }

      id = R.ViewIds.slAutoCheck;
      ShadowLayout slAutoCheck = ViewBindings.findChildViewById(rootView, id);
      if (slAutoCheck == null) {
        break missingId;
      }

      id = R.ViewIds.systemSleep;
      PermissionCheckItemView systemSleep = ViewBindings.findChildViewById(rootView, id);
      if (systemSleep == null) {
        break missingId;
      }

      id = R.ViewIds.tvAutoBtnDes;
      TextView tvAutoBtnDes = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoBtnDes == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.ViewIds.viewTop;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      id = R.ViewIds.widget;
      PermissionCheckItemView widget = ViewBindings.findChildViewById(rootView, id);
      if (widget == null) {
        break missingId;
      }

      // All eighteen lookups have succeeded at this point; casting the root throws a
      // ClassCastException if the layout's top view is not a ConstraintLayout.
      return new ActivityPermissionCheckBinding((ConstraintLayout) rootView, autoCheck,
          autoStartPermission, back, backPermission, bgView, consTop, gpsPermission, llAutoCheck,
          llSystem, locationPermission, notifyPermission, saveBattery, slAutoCheck, systemSleep,
          tvAutoBtnDes, tvTitle, viewTop, widget);
    }
    // getResourceName returns the full package:type/entry name. For example, if autoCheck is found
    // but back is missing, id still holds R.ViewIds.back and the message ends in ":id/back". An id
    // unknown to the resources would make this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an unchecked NullPointerException, so callers of bind or
    // inflate are not forced by the compiler to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
