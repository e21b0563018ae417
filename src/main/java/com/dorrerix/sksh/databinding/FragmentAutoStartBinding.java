/*
 * Binds the auto-start fragment layout: a settings group with a go-setting text view and a jump
 * image, a finish text view, and a scrolling content area holding a RecyclerView list, all under a
 * ConstraintLayout root. inflate builds the tree and passes the root to bind, which resolves six
 * children by id in field order and stops at the first missing one. permissionRoot is not looked
 * up; it is the root itself, so it and getRoot() are the same object.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class FragmentAutoStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout autoSettingGroup;

  @NonNull
  public final TextView autoStartGoSetting;

  @NonNull
  public final ImageView jump;

  /**
   * Same object as rootView, taken from the root cast in bind.
   */
  @NonNull
  public final ConstraintLayout permissionRoot;

  @NonNull
  public final NestedScrollView resourceContent;

  @NonNull
  public final RecyclerView resourceList;

  @NonNull
  public final TextView settingFinish;

  private FragmentAutoStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout autoSettingGroup, @NonNull TextView autoStartGoSetting,
      @NonNull ImageView jump, @NonNull ConstraintLayout permissionRoot,
      @NonNull NestedScrollView resourceContent, @NonNull RecyclerView resourceList,
      @NonNull TextView settingFinish) {
    this.rootView = rootView;
    this.autoSettingGroup = autoSettingGroup;
    this.autoStartGoSetting = autoStartGoSetting;
    this.jump = jump;
    this.permissionRoot = permissionRoot;
    this.resourceContent = resourceContent;
    this.resourceList = resourceList;
    this.settingFinish = settingFinish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutoStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutoStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the fragment layout's root; with true it would return
    // parent, and bind would be given the wrong view. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_auto_start, parent, false);
    // A null parent with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutoStartBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Order matters only for the error: with resourceList and settingFinish both absent, the break
    // comes at resourceList and only it is named.
    missingId: {
      id = R.ViewIds.autoSettingGroup;
      ConstraintLayout autoSettingGroup = ViewBindings.findChildViewById(rootView, id);
      if (autoSettingGroup == null) {
        break missingId;
      }

      id = R.ViewIds.autoStartGoSetting;
      TextView autoStartGoSetting = ViewBindings.findChildViewById(rootView, id);
      if (autoStartGoSetting == null) {
        break missingId;
      }

      id = R.ViewIds.jump;
      ImageView jump = ViewBindings.findChildViewById(rootView, id);
      if (jump == null) {
        break missingId;
      }

      // No id lookup, so id still holds R.ViewIds.jump; a wrong root type throws
      // ClassCastException here, after the first three lookups have passed.
      ConstraintLayout permissionRoot = (ConstraintLayout) rootView;

      id = R.ViewIds.resourceContent;
      NestedScrollView resourceContent = ViewBindings.findChildViewById(rootView, id);
      if (resourceContent == null) {
        break missingId;
      }

      id = R.ViewIds.resourceList;
      RecyclerView resourceList = ViewBindings.findChildViewById(rootView, id);
      if (resourceList == null) {
        break missingId;
      }

      id = R.ViewIds.settingFinish;
      TextView settingFinish = ViewBindings.findChildViewById(rootView, id);
      if (settingFinish == null) {
        break missingId;
      }

      return new FragmentAutoStartBinding((ConstraintLayout) rootView, autoSettingGroup,
          autoStartGoSetting, jump, permissionRoot, resourceContent, resourceList, settingFinish);
    }
    // getResourceName throws Resources.NotFoundException if the id does not resolve in these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
