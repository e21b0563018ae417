/*
 * Binds the dialog_add_friend_entry layout, which holds a content card, a close icon and three row
 * layouts for adding a friend, a private group and a share group. inflate builds a detached root
 * and then calls bind. bind looks up each of the five children by id and builds the holder only
 * when all are found. A missing view leads to a NullPointerException whose message carries that
 * view's resource name.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class DialogAddFriendEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat cardContent;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout rowAddFriend;

  @NonNull
  public final LinearLayout rowPrivateGroup;

  @NonNull
  public final LinearLayout rowShareGroup;

  private DialogAddFriendEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat cardContent, @NonNull AppCompatImageView ivClose,
      @NonNull LinearLayout rowAddFriend, @NonNull LinearLayout rowPrivateGroup,
      @NonNull LinearLayout rowShareGroup) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.ivClose = ivClose;
    this.rowAddFriend = rowAddFriend;
    this.rowPrivateGroup = rowPrivateGroup;
    this.rowShareGroup = rowShareGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddFriendEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, placing the returned root is left entirely to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddFriendEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root, but attachment happens only
    // through the addView call guarded by attachToParent.
    View root = inflater.inflate(R.layout.dialog_add_friend_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddFriendEntryBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    // Each lookup is generic over the target type, so a view found under one of these ids with the
    // wrong class throws a ClassCastException at its assignment. Only a view that is absent
    // reaches the break path.
    missingId: {
      LinearLayoutCompat cardContent = ViewBindings.findChildViewById(rootView, R.ViewIds.card_content);
      if (cardContent == null) {
        id = R.ViewIds.card_content;
        break missingId;
      }

      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, R.ViewIds.iv_close);
      if (ivClose == null) {
        id = R.ViewIds.iv_close;
        break missingId;
      }

      LinearLayout rowAddFriend = ViewBindings.findChildViewById(rootView, R.ViewIds.row_add_friend);
      if (rowAddFriend == null) {
        id = R.ViewIds.row_add_friend;
        break missingId;
      }

      LinearLayout rowPrivateGroup = ViewBindings.findChildViewById(rootView, R.ViewIds.row_private_group);
      if (rowPrivateGroup == null) {
        id = R.ViewIds.row_private_group;
        break missingId;
      }

      // This is the last check. Once it passes, all five references are known to be non-null.
      LinearLayout rowShareGroup = ViewBindings.findChildViewById(rootView, R.ViewIds.row_share_group);
      if (rowShareGroup == null) {
        id = R.ViewIds.row_share_group;
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout and throws a ClassCastException
      // otherwise.
      return new DialogAddFriendEntryBinding((ConstraintLayout) rootView, cardContent, ivClose,
          rowAddFriend, rowPrivateGroup, rowShareGroup);
    }
    // getResourceName turns the stored id into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
