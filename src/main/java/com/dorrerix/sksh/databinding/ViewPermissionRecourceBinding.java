/*
 * Binds the view_permission_recource layout, exposing an ImageView ivTip and a TextView tips
 * beneath its ConstraintLayout root. The inflate overloads inflate the root detached, attach it on
 * request, and delegate to bind. bind finds ivTip first and tips second, and throws on the first
 * one missing.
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

public final class ViewPermissionRecourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final TextView tips;

  private ViewPermissionRecourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTip, @NonNull TextView tips) {
    this.rootView = rootView;
    this.ivTip = ivTip;
    this.tips = tips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPermissionRecourceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPermissionRecourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_permission_recource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPermissionRecourceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id = R.ViewIds.iv_tip);
      if (ivTip == null) {
        break missingId;
      }

      // Reached only when ivTip was found; if tips is missing, id now holds R.ViewIds.tips and the
      // message names that resource.
      TextView tips = ViewBindings.findChildViewById(rootView, id = R.ViewIds.tips);
      if (tips == null) {
        break missingId;
      }

      return new ViewPermissionRecourceBinding((ConstraintLayout) rootView, ivTip, tips);
    }
    // The thrown type is NullPointerException, so a caller that handles a missing view must catch
    // that rather than a resource exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
