/*
 * Binds a marker layout whose ConstraintLayout root holds another ConstraintLayout, an ImageView
 * and an AppCompatImageView. inflate builds it detached, or attached to a parent on request. bind
 * resolves the three children by ID in order and fails with the resource name of the first one
 * absent.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class MarkerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivActivity;

  @NonNull
  public final AppCompatImageView ivAvatar;

  /**
   * A ConstraintLayout found among the root's descendants, separate from rootView, which bind
   * obtains by cast.
   */
  @NonNull
  public final ConstraintLayout markerBg;

  private MarkerLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivActivity,
      @NonNull AppCompatImageView ivAvatar, @NonNull ConstraintLayout markerBg) {
    this.rootView = rootView;
    this.ivActivity = ivActivity;
    this.ivAvatar = ivAvatar;
    this.markerBg = markerBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation: parent supplies layout params only, and the returned view is the
    // marker's own root.
    View root = inflater.inflate(R.layout.marker_layout, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Example: if iv_avatar is missing, ivActivity has already been found but is dropped,
    // marker_bg is never looked up, and the message names iv_avatar.
    missingId: {
      id = R.ViewIds.iv_activity;
      ImageView ivActivity = ViewBindings.findChildViewById(rootView, id);
      if (ivActivity == null) {
        break missingId;
      }

      id = R.ViewIds.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.marker_bg;
      ConstraintLayout markerBg = ViewBindings.findChildViewById(rootView, id);
      if (markerBg == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root class throws
      // ClassCastException here.
      return new MarkerLayoutBinding((ConstraintLayout) rootView, ivActivity, ivAvatar, markerBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
