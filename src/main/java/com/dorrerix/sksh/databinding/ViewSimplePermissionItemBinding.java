/*
 * Caches the nine named children of the view_simple_permission_item layout, under a
 * ConstraintLayout root, in public final fields. Both inflate overloads produce a detached root,
 * attach it when requested and call bind. bind resolves the children in field order and throws at
 * the first one missing, naming its id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class ViewSimplePermissionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * goGroup and goSettingGroup are both ConstraintLayouts, so swapping their ids in the layout
   * would still bind without error, just to the other view.
   */
  @NonNull
  public final ConstraintLayout goGroup;

  @NonNull
  public final TextView goSetting;

  @NonNull
  public final ConstraintLayout goSettingGroup;

  @NonNull
  public final ImageView icGo;

  @NonNull
  public final ImageView mainIcon;

  @NonNull
  public final ImageView permissionError;

  @NonNull
  public final ImageView permissionRight;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ViewSimplePermissionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout goGroup, @NonNull TextView goSetting,
      @NonNull ConstraintLayout goSettingGroup, @NonNull ImageView icGo,
      @NonNull ImageView mainIcon, @NonNull ImageView permissionError,
      @NonNull ImageView permissionRight, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.goGroup = goGroup;
    this.goSetting = goSetting;
    this.goSettingGroup = goSettingGroup;
    this.icGo = icGo;
    this.mainIcon = mainIcon;
    this.permissionError = permissionError;
    this.permissionRight = permissionRight;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSimplePermissionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root unattached, returning the binding over the new
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSimplePermissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards lets bind always receive
    // the new root, whereas attaching during inflate would return the parent instead.
    View root = inflater.inflate(R.layout.view_simple_permission_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSimplePermissionItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Each assignment to id happens before its null check, so after a break id names the child
      // that was missing; with all nine present the block returns and id is never read.
      ConstraintLayout goGroup = ViewBindings.findChildViewById(rootView, id = R.ViewIds.goGroup);
      if (goGroup == null) {
        break missingId;
      }

      TextView goSetting = ViewBindings.findChildViewById(rootView, id = R.ViewIds.goSetting);
      if (goSetting == null) {
        break missingId;
      }

      ConstraintLayout goSettingGroup = ViewBindings.findChildViewById(rootView, id = R.ViewIds.goSettingGroup);
      if (goSettingGroup == null) {
        break missingId;
      }

      // ic_go must resolve to an ImageView; a different view type under this id fails with a
      // ClassCastException rather than the missing-view error.
      ImageView icGo = ViewBindings.findChildViewById(rootView, id = R.ViewIds.ic_go);
      if (icGo == null) {
        break missingId;
      }

      ImageView mainIcon = ViewBindings.findChildViewById(rootView, id = R.ViewIds.main_icon);
      if (mainIcon == null) {
        break missingId;
      }

      ImageView permissionError = ViewBindings.findChildViewById(rootView, id = R.ViewIds.permission_error);
      if (permissionError == null) {
        break missingId;
      }

      ImageView permissionRight = ViewBindings.findChildViewById(rootView, id = R.ViewIds.permission_right);
      if (permissionRight == null) {
        break missingId;
      }

      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id = R.ViewIds.tv_subtitle);
      if (tvSubtitle == null) {
        break missingId;
      }

      TextView tvTitle = ViewBindings.findChildViewById(rootView, id = R.ViewIds.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens only here, after all nine lookups have succeeded.
      return new ViewSimplePermissionItemBinding((ConstraintLayout) rootView, goGroup, goSetting,
          goSettingGroup, icGo, mainIcon, permissionError, permissionRight, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
