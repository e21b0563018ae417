/*
 * Binds the VIP dialog layout: an open image, a cancel text view, and rlRoot, which is the
 * ConstraintLayout root itself rather than a looked-up child. bind checks iv_open and then
 * tv_cancel and throws for the first one missing; inflate supplies the freshly inflated root to
 * it.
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

public final class DialogVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivOpen;

  /**
   * Holds the same object as rootView and getRoot().
   */
  @NonNull
  public final ConstraintLayout rlRoot;

  @NonNull
  public final TextView tvCancel;

  private DialogVipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivOpen,
      @NonNull ConstraintLayout rlRoot, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.ivOpen = ivOpen;
    this.rlRoot = rlRoot;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the call returns the layout root, which bind requires; the parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.dialog_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.ViewIds.iv_open;
      ImageView ivOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivOpen == null) {
        break missingId;
      }

      // Not an id lookup, so id is unchanged; a wrong root type throws ClassCastException here
      // before tv_cancel is checked.
      ConstraintLayout rlRoot = (ConstraintLayout) rootView;

      id = R.ViewIds.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new DialogVipBinding((ConstraintLayout) rootView, ivOpen, rlRoot, tvCancel);
    }
    // Reached only via break; getResourceName throws Resources.NotFoundException if id has no
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
