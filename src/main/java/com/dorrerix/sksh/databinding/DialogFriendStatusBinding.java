/*
 * Holds typed references to the dialog_friend_status layout: one close image and four text views
 * under a ConstraintLayout root. Both inflate methods end in bind, and bind can also take a root
 * that is already inflated. bind looks up each child by ID and creates the object only when all
 * five are found, so every field is set once it exists.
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

public final class DialogFriendStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView tvChangeFriend;

  @NonNull
  public final TextView tvChangeMy;

  @NonNull
  public final TextView tvFriendStatus;

  @NonNull
  public final TextView tvMyStatus;

  /**
   * Private, so bind is the only way to create an instance, and it does so only after every view
   * has been found.
   */
  private DialogFriendStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgClose, @NonNull TextView tvChangeFriend,
      @NonNull TextView tvChangeMy, @NonNull TextView tvFriendStatus,
      @NonNull TextView tvMyStatus) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.tvChangeFriend = tvChangeFriend;
    this.tvChangeMy = tvChangeMy;
    this.tvFriendStatus = tvFriendStatus;
    this.tvMyStatus = tvMyStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFriendStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout parameters from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFriendStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so the parent only supplies layout parameters and attaching
    // happens in the next step. Because of that, parent must not be null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_friend_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFriendStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step stores its ID in id before the lookup. When a break leaves the block, id still
      // holds the ID of the view that was not found.
      id = R.ViewIds.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.ViewIds.tv_change_friend;
      TextView tvChangeFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeFriend == null) {
        break missingId;
      }

      id = R.ViewIds.tv_change_my;
      TextView tvChangeMy = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeMy == null) {
        break missingId;
      }

      id = R.ViewIds.tv_friend_status;
      TextView tvFriendStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendStatus == null) {
        break missingId;
      }

      id = R.ViewIds.tv_my_status;
      TextView tvMyStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMyStatus == null) {
        break missingId;
      }

      return new DialogFriendStatusBinding((ConstraintLayout) rootView, imgClose, tvChangeFriend,
          tvChangeMy, tvFriendStatus, tvMyStatus);
    }
    // Reached only through a break. getResourceName turns the first missing ID into its resource
    // name, and the lookups after it are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
