/*
 * Wraps the activity_permission_setting layout, a ConstraintLayout root with ten named child views
 * that include a NestedScrollView and a RecyclerView. The inflate overloads create the tree and
 * delegate to bind, while bind resolves each view by id in declaration order. If any lookup fails,
 * bind stops and reports the id of the first view that is absent. The result is an immutable set
 * of non-null view references, and getRoot exposes the top of the tree.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

/**
 * Instances come only from bind, so the public fields are never null once a binding has been
 * obtained.
 */
public final class ActivityPermissionSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout autoSettingGroup;

  @NonNull
  public final TextView autoStartExplain;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final ConstraintLayout consTop;

  @NonNull
  public final TextView goSetting;

  @NonNull
  public final TextView permissionDescribe;

  @NonNull
  public final NestedScrollView resourceContent;

  @NonNull
  public final RecyclerView resourceList;

  @NonNull
  public final TextView settingFinish;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The constructor is private and does no checking of its own; it relies on bind having already
   * verified every argument.
   */
  private ActivityPermissionSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout autoSettingGroup, @NonNull TextView autoStartExplain,
      @NonNull AppCompatImageView back, @NonNull ConstraintLayout consTop,
      @NonNull TextView goSetting, @NonNull TextView permissionDescribe,
      @NonNull NestedScrollView resourceContent, @NonNull RecyclerView resourceList,
      @NonNull TextView settingFinish, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.autoSettingGroup = autoSettingGroup;
    this.autoStartExplain = autoStartExplain;
    this.back = back;
    this.consTop = consTop;
    this.goSetting = goSetting;
    this.permissionDescribe = permissionDescribe;
    this.resourceContent = resourceContent;
    this.resourceList = resourceList;
    this.settingFinish = settingFinish;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is detached and gets no parent-derived layout params until
    // the caller places it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the inflater returns the layout root
    // itself; bind needs that root, not the parent the inflater would return when attaching.
    View root = inflater.inflate(R.layout.activity_permission_setting, parent, false);
    // Passing true with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a root that is already inflated, which must be a ConstraintLayout containing all ten
   * ids, and returns a binding to it or throws.
   */
  @NonNull
  public static ActivityPermissionSettingBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id, which names it in the error below.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that was missing.
    // Only the successful path returns from inside the block.
    missingId: {
      id = R.ViewIds.autoSettingGroup;
      ConstraintLayout autoSettingGroup = ViewBindings.findChildViewById(rootView, id);
      if (autoSettingGroup == null) {
        break missingId;
      }

      id = R.ViewIds.autoStartExplain;
      TextView autoStartExplain = ViewBindings.findChildViewById(rootView, id);
      if (autoStartExplain == null) {
        break missingId;
      }

      id = R.ViewIds.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.ViewIds.cons_top;
      ConstraintLayout consTop = ViewBindings.findChildViewById(rootView, id);
      if (consTop == null) {
        break missingId;
      }

      id = R.ViewIds.goSetting;
      TextView goSetting = ViewBindings.findChildViewById(rootView, id);
      if (goSetting == null) {
        break missingId;
      }

      id = R.ViewIds.permissionDescribe;
      TextView permissionDescribe = ViewBindings.findChildViewById(rootView, id);
      if (permissionDescribe == null) {
        break missingId;
      }

      id = R.ViewIds.resourceContent;
      NestedScrollView resourceContent = ViewBindings.findChildViewById(rootView, id);
      if (resourceContent == null) {
        break missingId;
      }

      id = R.ViewIds.resourceList;
      // A view that has this id but is not a RecyclerView makes the assignment throw a
      // ClassCastException rather than break out of the block.
      RecyclerView resourceList = ViewBindings.findChildViewById(rootView, id);
      if (resourceList == null) {
        break missingId;
      }

      id = R.ViewIds.settingFinish;
      TextView settingFinish = ViewBindings.findChildViewById(rootView, id);
      if (settingFinish == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the top view of the layout to be a ConstraintLayout; any other root type
      // throws a ClassCastException here.
      return new ActivityPermissionSettingBinding((ConstraintLayout) rootView, autoSettingGroup,
          autoStartExplain, back, consTop, goSetting, permissionDescribe, resourceContent,
          resourceList, settingFinish, tvTitle);
    }
    // For example, if resourceList is missing, the message names the full resource entry for
    // resourceList, in the package:id/resourceList form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
