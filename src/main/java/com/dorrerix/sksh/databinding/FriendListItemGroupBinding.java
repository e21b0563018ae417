/*
 * Binds friend_list_item_group, a row whose root is a ConstraintLayout holding a GroupAvatarView,
 * a badge image and two text views. inflate turns the layout into views and forwards the root to
 * bind; bind resolves the four children by ID and calls the private constructor only if all are
 * found, otherwise it throws with the name of the missing ID. getRoot then gives back the cast
 * root.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;
import com.dorrerix.sksh.view.GroupAvatarView;

public final class FriendListItemGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as GroupAvatarView, so a view of a different class under card_group_avatar makes bind
   * fail with ClassCastException at the assignment.
   */
  @NonNull
  public final GroupAvatarView cardGroupAvatar;

  @NonNull
  public final AppCompatImageView ivVipBadge;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final TextView tvNum;

  private FriendListItemGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull GroupAvatarView cardGroupAvatar, @NonNull AppCompatImageView ivVipBadge,
      @NonNull AppCompatTextView tvName, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.cardGroupAvatar = cardGroupAvatar;
    this.ivVipBadge = ivVipBadge;
    this.tvName = tvName;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendListItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendListItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation through addView, so the value returned by inflate
    // is always the new row root that bind expects.
    View root = inflater.inflate(R.layout.friend_list_item_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendListItemGroupBinding bind(@NonNull View rootView) {
    int id;
    // The first null result breaks out with id still naming that view; later views are not looked
    // up, so only one missing ID is ever reported.
    missingId: {
      id = R.ViewIds.card_group_avatar;
      GroupAvatarView cardGroupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (cardGroupAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.iv_vip_badge;
      AppCompatImageView ivVipBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivVipBadge == null) {
        break missingId;
      }

      id = R.ViewIds.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.ViewIds.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      return new FriendListItemGroupBinding((ConstraintLayout) rootView, cardGroupAvatar, ivVipBadge,
          tvName, tvNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
