/*
 * Binds item_chat_text_friend, whose ConstraintLayout root holds an avatar ImageView, a
 * ConnerLayout messageContent, the tvMessage text and an AppCompatTextView for tv_sender_name.
 * inflate builds the tree, adds it to a parent only when asked, and passes it to bind. bind
 * searches for the four views in a fixed order and builds the binding only when all are present.
 * Otherwise it throws, naming the first absent id.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;
import com.dorrerix.sksh.view.ConnerLayout;

public final class ItemChatTextFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ConnerLayout messageContent;

  @NonNull
  public final TextView tvMessage;

  /**
   * The field is typed AppCompatTextView, so the view with id tv_sender_name must be one.
   * Otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvSenderName;

  private ItemChatTextFriendBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull ConnerLayout messageContent, @NonNull TextView tvMessage,
      @NonNull AppCompatTextView tvSenderName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.messageContent = messageContent;
    this.tvMessage = tvMessage;
    this.tvSenderName = tvSenderName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatTextFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no parent layout params are applied and the item stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatTextFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the item view rather than parent. Attaching is done by
    // addView below.
    View root = inflater.inflate(R.layout.item_chat_text_friend, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatTextFriendBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The search order is avatar, messageContent, tvMessage, tv_sender_name. For example, if
      // tvMessage is missing, tv_sender_name is not searched and the exception names tvMessage.
      id = R.ViewIds.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.ViewIds.messageContent;
      ConnerLayout messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.ViewIds.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.ViewIds.tv_sender_name;
      AppCompatTextView tvSenderName = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderName == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A root of another class throws
      // ClassCastException here.
      return new ItemChatTextFriendBinding((ConstraintLayout) rootView, avatar, messageContent,
          tvMessage, tvSenderName);
    }
    // Reached only through a break, so id is the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
