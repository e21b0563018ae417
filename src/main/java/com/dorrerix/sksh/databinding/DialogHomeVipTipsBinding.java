/*
 * Binds the dialog_home_vip_tips layout, which holds two images (close and ivBg) in a
 * ConstraintLayout root. inflate inflates the layout and hands the root to bind. bind returns an
 * instance only after both images are found, and otherwise throws naming the missing ID.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class DialogHomeVipTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView ivBg;

  private DialogHomeVipTipsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull ImageView ivBg) {
    this.rootView = rootView;
    this.close = close;
    this.ivBg = ivBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeVipTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeVipTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, and addView adds it to parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_home_vip_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeVipTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // close is checked first. If both images are missing, only close is reported.
      id = R.ViewIds.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.ViewIds.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null views.
      return new DialogHomeVipTipsBinding((ConstraintLayout) rootView, close, ivBg);
    }
    // getResourceName gives the full resource name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
