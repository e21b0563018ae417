/*
 * Binds the friend_list_item_add_member layout, a ConstraintLayout holding an image and a text
 * view, to typed fields. Both inflate overloads end in bind, which looks the two views up by ID
 * and either builds the binding or throws, so a returned object always has both fields set.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class FriendListItemAddMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAddMember;

  @NonNull
  public final AppCompatTextView tvAddMember;

  private FriendListItemAddMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAddMember, @NonNull AppCompatTextView tvAddMember) {
    this.rootView = rootView;
    this.ivAddMember = ivAddMember;
    this.tvAddMember = tvAddMember;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendListItemAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendListItemAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate itself never attaches the view; with attachToParent false the caller gets a detached
    // root whose layout parameters still fit parent, and with true parent.addView adds it once.
    View root = inflater.inflate(R.layout.friend_list_item_add_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendListItemAddMemberBinding bind(@NonNull View rootView) {
    int id;
    // If both views are absent, id still holds iv_add_member at the break, so the error names that
    // one.
    missingId: {
      id = R.ViewIds.iv_add_member;
      AppCompatImageView ivAddMember = ViewBindings.findChildViewById(rootView, id);
      if (ivAddMember == null) {
        break missingId;
      }

      id = R.ViewIds.tv_add_member;
      AppCompatTextView tvAddMember = ViewBindings.findChildViewById(rootView, id);
      if (tvAddMember == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a ConstraintLayout.
      return new FriendListItemAddMemberBinding((ConstraintLayout) rootView, ivAddMember,
          tvAddMember);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
