/*
 * Binds a friend message item whose ConstraintLayout root holds an ImageView and five TextViews.
 * The inflate overloads create the item detached, add it to a parent when asked, and call bind.
 * bind looks up all six children by ID in a fixed order and throws on the first one missing,
 * naming its resource.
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

public final class MessageItemFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvIgnore;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  private MessageItemFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull TextView tvAgree, @NonNull TextView tvIgnore,
      @NonNull TextView tvMobile, @NonNull TextView tvName, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvAgree = tvAgree;
    this.tvIgnore = tvIgnore;
    this.tvMobile = tvMobile;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The covariant return type gives callers the ConstraintLayout root without a cast.
    return rootView;
  }

  @NonNull
  public static MessageItemFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned view is the item's own root and parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.message_item_friend, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemFriendBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order iv_avatar, tv_agree, tv_ignore, tvMobile, tvName, tv_status.
    // The ID names mix underscore and camel case, so each must match R.ViewIds exactly.
    missingId: {
      id = R.ViewIds.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.ViewIds.tv_ignore;
      TextView tvIgnore = ViewBindings.findChildViewById(rootView, id);
      if (tvIgnore == null) {
        break missingId;
      }

      id = R.ViewIds.tvMobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.ViewIds.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.ViewIds.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast requires the root to be a
      // ConstraintLayout.
      return new MessageItemFriendBinding((ConstraintLayout) rootView, ivAvatar, tvAgree, tvIgnore,
          tvMobile, tvName, tvStatus);
    }
    // Example: if tvMobile and tv_status are both missing, the break at tvMobile comes first, so
    // the message names only tvMobile.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
