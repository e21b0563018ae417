/*
 * Gives typed access to the share dialog's views: three image views and two text views under a
 * ConstraintLayout root. inflate builds the tree from the layout resource, optionally adds it to a
 * parent, and hands the root to bind, which resolves each child by id before calling the private
 * constructor. A binding is never built with a missing view; the first absent id aborts with a
 * NullPointerException carrying that id's resource name.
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

public final class DialogShareLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivDismiss;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvShareWx;

  private DialogShareLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ImageView ivBackground, @NonNull ImageView ivDismiss,
      @NonNull TextView tvSave, @NonNull TextView tvShareWx) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ivBackground = ivBackground;
    this.ivDismiss = ivDismiss;
    this.tvSave = tvSave;
    this.tvShareWx = tvShareWx;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate returning the layout root; with true it would return parent,
    // and bind would receive the parent instead.
    View root = inflater.inflate(R.layout.dialog_share_layout, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each lookup overwrites id before searching, so at the break it names exactly the view that
    // was missing; for example, a layout lacking iv_dismiss leaves id at R.ViewIds.iv_dismiss.
    missingId: {
      id = R.ViewIds.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.ViewIds.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.ViewIds.iv_dismiss;
      ImageView ivDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ivDismiss == null) {
        break missingId;
      }

      id = R.ViewIds.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.ViewIds.tv_shareWx;
      TextView tvShareWx = ViewBindings.findChildViewById(rootView, id);
      if (tvShareWx == null) {
        break missingId;
      }

      // Reaching here means all five lookups returned non-null views.
      return new DialogShareLayoutBinding((ConstraintLayout) rootView, imageView, ivBackground,
          ivDismiss, tvSave, tvShareWx);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
