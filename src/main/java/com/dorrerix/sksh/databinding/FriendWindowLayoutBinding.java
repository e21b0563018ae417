/*
 * Binds friend_window_layout by inflating it straight into a given parent and treating that parent
 * as the root. There is only one inflate overload, and it requires a parent; bind looks up
 * content_view, iv_arrow and tv beneath whatever view it receives, throwing on the first missing
 * ID.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class FriendWindowLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View because it is the caller's parent, not a view from the layout, so bind
   * needs no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tv;

  private FriendWindowLayoutBinding(@NonNull View rootView, @NonNull LinearLayout contentView,
      @NonNull ImageView ivArrow, @NonNull TextView tv) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.ivArrow = ivArrow;
    this.tv = tv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendWindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Makes a null parent fail at once with the message "parent" instead of inside LayoutInflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument call attaches the layout's views to parent, so
    // bind then searches parent for them.
    inflater.inflate(R.layout.friend_window_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static FriendWindowLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.ViewIds.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.ViewIds.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new FriendWindowLayoutBinding(rootView, contentView, ivArrow, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
