/*
 * Wraps the trial-limit dialog layout, which exposes no child views: bind only checks and casts
 * the root, and getRoot returns it.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorrerix.sksh.R;

public final class DialogTrialVipLimitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DialogTrialVipLimitBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTrialVipLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrialVipLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflated root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.dialog_trial_vip_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrialVipLimitBinding bind(@NonNull View rootView) {
    // With no child lookups there is nothing else to fail on null input, so this check throws
    // NullPointerException naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new DialogTrialVipLimitBinding((ConstraintLayout) rootView);
  }
}
