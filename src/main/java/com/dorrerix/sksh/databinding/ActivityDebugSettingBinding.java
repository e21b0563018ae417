/*
 * Binds a five-view layout holding a Button, a Switch, a TextView, an image view and a plain view
 * to typed fields. inflate produces the tree and hands its root to bind, which resolves each id in
 * order. bind returns a binding only when all five exist and otherwise throws with the first
 * missing id's name. The binding holds references only; the Switch's checked state and any
 * listeners live on the views themselves.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class ActivityDebugSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final Button cleanTrackCache;

  @NonNull
  public final View statusView;

  /**
   * Typed as android.widget.Switch; a view under this id that is not a Switch or subclass makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final Switch switchPauseDialog;

  @NonNull
  public final TextView tvPauseDialog;

  private ActivityDebugSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull Button cleanTrackCache, @NonNull View statusView,
      @NonNull Switch switchPauseDialog, @NonNull TextView tvPauseDialog) {
    this.rootView = rootView;
    this.back = back;
    this.cleanTrackCache = cleanTrackCache;
    this.statusView = statusView;
    this.switchPauseDialog = switchPauseDialog;
    this.tvPauseDialog = tvPauseDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a parent only supplies layout params; attaching needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_debug_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.ViewIds.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // Lookups run in field order: with cleanTrackCache missing, back was already found, but the
      // message names cleanTrackCache and the remaining three lookups are skipped.
      id = R.ViewIds.cleanTrackCache;
      Button cleanTrackCache = ViewBindings.findChildViewById(rootView, id);
      if (cleanTrackCache == null) {
        break missingId;
      }

      id = R.ViewIds.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.ViewIds.switch_pause_dialog;
      Switch switchPauseDialog = ViewBindings.findChildViewById(rootView, id);
      if (switchPauseDialog == null) {
        break missingId;
      }

      id = R.ViewIds.tv_pause_dialog;
      TextView tvPauseDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvPauseDialog == null) {
        break missingId;
      }

      // All five views were found; casting the root throws ClassCastException if it is not a
      // ConstraintLayout.
      return new ActivityDebugSettingBinding((ConstraintLayout) rootView, back, cleanTrackCache,
          statusView, switchPauseDialog, tvPauseDialog);
    }
    // Uses the id left by the failed lookup to put the missing view's full resource name into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
