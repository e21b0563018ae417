/*
 * Ties the dailog_vip_convert layout to typed fields for its goVip, tips01 and tips02 text views
 * and its ivBg image. Both inflate overloads create a detached root and pass it to bind. bind
 * looks up the four child views in a fixed order and returns a binding only when all four are
 * present. Code that already holds an inflated tree can call bind directly.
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

public final class DailogVipConvertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView goVip;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tips01;

  @NonNull
  public final TextView tips02;

  private DailogVipConvertBinding(@NonNull ConstraintLayout rootView, @NonNull TextView goVip,
      @NonNull ImageView ivBg, @NonNull TextView tips01, @NonNull TextView tips02) {
    this.rootView = rootView;
    this.goVip = goVip;
    this.ivBg = ivBg;
    this.tips01 = tips01;
    this.tips02 = tips02;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailogVipConvertBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is left unattached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailogVipConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root from the parent's layout
    // params, while the addView below decides attachment. Calling with attachToParent true and a
    // null parent fails with a NullPointerException on that call.
    View root = inflater.inflate(R.layout.dailog_vip_convert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailogVipConvertBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    // The checks run goVip, ivBg, tips01, then tips02, so only the first absent view in that order
    // is reported. For example, if ivBg and tips02 are both missing, the message names ivBg.
    missingId: {
      TextView goVip = ViewBindings.findChildViewById(rootView, R.ViewIds.go_vip);
      if (goVip == null) {
        id = R.ViewIds.go_vip;
        break missingId;
      }

      ImageView ivBg = ViewBindings.findChildViewById(rootView, R.ViewIds.iv_bg);
      if (ivBg == null) {
        id = R.ViewIds.iv_bg;
        break missingId;
      }

      TextView tips01 = ViewBindings.findChildViewById(rootView, R.ViewIds.tips_01);
      if (tips01 == null) {
        id = R.ViewIds.tips_01;
        break missingId;
      }

      TextView tips02 = ViewBindings.findChildViewById(rootView, R.ViewIds.tips_02);
      if (tips02 == null) {
        id = R.ViewIds.tips_02;
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws a ClassCastException.
      return new DailogVipConvertBinding((ConstraintLayout) rootView, goVip, ivBg, tips01, tips02);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
