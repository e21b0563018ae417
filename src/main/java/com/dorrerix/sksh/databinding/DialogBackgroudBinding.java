/*
 * Connects the dialog_backgroud layout to fields for a button group, a BackgroudProgressView, an
 * inner rlRoot layout, and finish, setting, subtitle and title text views. inflate creates the
 * ConstraintLayout root without attaching it, optionally adds it to the parent, then runs bind.
 * bind finds all seven children under the root in a fixed order and builds the holder only when
 * none are missing. rlRoot is a separate field found by id, distinct from rootView, which getRoot
 * returns.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;
import com.dorrerix.sksh.login.view.BackgroudProgressView;

public final class DialogBackgroudBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnGroup;

  @NonNull
  public final BackgroudProgressView progressView;

  @NonNull
  public final ConstraintLayout rlRoot;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private DialogBackgroudBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnGroup, @NonNull BackgroudProgressView progressView,
      @NonNull ConstraintLayout rlRoot, @NonNull TextView tvFinish, @NonNull TextView tvSetting,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnGroup = btnGroup;
    this.progressView = progressView;
    this.rlRoot = rlRoot;
    this.tvFinish = tvFinish;
    this.tvSetting = tvSetting;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackgroudBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form always returns a detached root, for callers that attach it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackgroudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving a parent lets the inflater derive layout params for the root even though nothing is
    // attached at this step.
    View root = inflater.inflate(R.layout.dialog_backgroud, parent, false);
    // When this flag is true, parent must be non-null, because addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackgroudBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    // Seven lookups run in the order btnGroup, progressView, rlRoot, tvFinish, tvSetting,
    // tvSubTitle, tvTitle. The first null result records its id and jumps out, so later views are
    // never searched.
    missingId: {
      ConstraintLayout btnGroup = ViewBindings.findChildViewById(rootView, R.ViewIds.btnGroup);
      if (btnGroup == null) {
        id = R.ViewIds.btnGroup;
        break missingId;
      }

      // A view with this id that is not a BackgroudProgressView throws a ClassCastException here
      // instead of producing the missing-view error.
      BackgroudProgressView progressView = ViewBindings.findChildViewById(rootView, R.ViewIds.progress_view);
      if (progressView == null) {
        id = R.ViewIds.progress_view;
        break missingId;
      }

      ConstraintLayout rlRoot = ViewBindings.findChildViewById(rootView, R.ViewIds.rl_root);
      if (rlRoot == null) {
        id = R.ViewIds.rl_root;
        break missingId;
      }

      TextView tvFinish = ViewBindings.findChildViewById(rootView, R.ViewIds.tv_finish);
      if (tvFinish == null) {
        id = R.ViewIds.tv_finish;
        break missingId;
      }

      TextView tvSetting = ViewBindings.findChildViewById(rootView, R.ViewIds.tv_setting);
      if (tvSetting == null) {
        id = R.ViewIds.tv_setting;
        break missingId;
      }

      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, R.ViewIds.tv_sub_title);
      if (tvSubTitle == null) {
        id = R.ViewIds.tv_sub_title;
        break missingId;
      }

      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.ViewIds.tv_title);
      if (tvTitle == null) {
        id = R.ViewIds.tv_title;
        break missingId;
      }

      // The root must itself be a ConstraintLayout. This cast is separate from the rlRoot lookup
      // above.
      return new DialogBackgroudBinding((ConstraintLayout) rootView, btnGroup, progressView, rlRoot,
          tvFinish, tvSetting, tvSubTitle, tvTitle);
    }
    // This point is reachable only after a failed lookup, and the resource name of the stored id
    // is what the caller sees in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
