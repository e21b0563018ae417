/*
 * Binds item_chat_text, whose ConstraintLayout root holds an avatar, error and sending ImageViews,
 * a ConnerLayout messageContent and the tvMessage text. inflate builds the tree, adds it to a
 * parent only when asked, and passes it to bind. bind searches for the five views in a fixed order
 * and builds the binding only when all exist. Otherwise it throws, naming the first absent id.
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
import com.dorrerix.sksh.view.ConnerLayout;

public final class ItemChatTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This and the other public fields are views found below the root, each set once by the
   * constructor.
   */
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView error;

  /**
   * messageContent is the project's ConnerLayout. The view with id messageContent must be of that
   * class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConnerLayout messageContent;

  @NonNull
  public final ImageView sending;

  @NonNull
  public final TextView tvMessage;

  private ItemChatTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView error, @NonNull ConnerLayout messageContent, @NonNull ImageView sending,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.error = error;
    this.messageContent = messageContent;
    this.sending = sending;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the item is inflated without parent layout params and
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the item itself, not parent. addView below
    // attaches when requested.
    View root = inflater.inflate(R.layout.item_chat_text, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatTextBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The search order is avatar, error, messageContent, sending, tvMessage. For example, if
      // error is absent, the remaining three are never searched and the message names error.
      id = R.ViewIds.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.ViewIds.error;
      ImageView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.ViewIds.messageContent;
      ConnerLayout messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.ViewIds.sending;
      ImageView sending = ViewBindings.findChildViewById(rootView, id);
      if (sending == null) {
        break missingId;
      }

      id = R.ViewIds.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed. A root of another class throws
      // ClassCastException rather than the missing-view exception.
      return new ItemChatTextBinding((ConstraintLayout) rootView, avatar, error, messageContent,
          sending, tvMessage);
    }
    // id is the lookup that returned null, turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
