/*
 * Binds the three views of the annotation_share_avatar_view layout, whose root is a
 * ConstraintLayout. Each inflate creates the root, optionally adds it to a parent, and passes it
 * to bind. bind finds each id in order and throws, naming the first one that is absent.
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

public final class AnnotationShareAvatarViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivActivity;

  @NonNull
  public final AppCompatImageView ivAvatar;

  /**
   * Here a ConstraintLayout, while marker_bg is an ImageView in AnnotaionUserAvatarBinding; each
   * binding's field type follows its own layout.
   */
  @NonNull
  public final ConstraintLayout markerBg;

  private AnnotationShareAvatarViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivActivity, @NonNull AppCompatImageView ivAvatar,
      @NonNull ConstraintLayout markerBg) {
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
  public static AnnotationShareAvatarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnnotationShareAvatarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent without attaching it, so
    // inflate returns the root itself.
    View root = inflater.inflate(R.layout.annotation_share_avatar_view, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnotationShareAvatarViewBinding bind(@NonNull View rootView) {
    int id;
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

      return new AnnotationShareAvatarViewBinding((ConstraintLayout) rootView, ivActivity, ivAvatar,
          markerBg);
    }
    // id still holds the failed lookup's id, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
