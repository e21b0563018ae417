/*
 * Binds a group bubble layout whose ConstraintLayout root holds six child views of mixed types,
 * one of them a GroupAvatarView. The inflate overloads create the layout detached, add it to a
 * parent when asked, and hand the root to bind. bind finds the children by ID one after another
 * and either builds the holder or throws, naming the first child that is missing.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;
import com.dorrerix.sksh.view.GroupAvatarView;

public final class MapGroupBubbleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GroupAvatarView groupAvatars;

  @NonNull
  public final AppCompatImageView ivGroupBubble;

  @NonNull
  public final FrameLayout layoutUnread;

  @NonNull
  public final AppCompatTextView tvDistance;

  @NonNull
  public final AppCompatTextView tvUnread;

  /**
   * Typed as plain View, so a view of any class carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View vLocationDot;

  private MapGroupBubbleBinding(@NonNull ConstraintLayout rootView,
      @NonNull GroupAvatarView groupAvatars, @NonNull AppCompatImageView ivGroupBubble,
      @NonNull FrameLayout layoutUnread, @NonNull AppCompatTextView tvDistance,
      @NonNull AppCompatTextView tvUnread, @NonNull View vLocationDot) {
    this.rootView = rootView;
    this.groupAvatars = groupAvatars;
    this.ivGroupBubble = ivGroupBubble;
    this.layoutUnread = layoutUnread;
    this.tvDistance = tvDistance;
    this.tvUnread = tvUnread;
    this.vLocationDot = vLocationDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapGroupBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent, and the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapGroupBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so parent only lends layout params and the returned view
    // is the bubble's own root.
    View root = inflater.inflate(R.layout.map_group_bubble, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapGroupBubbleBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order group_avatars, iv_group_bubble, layout_unread, tv_distance,
    // tv_unread, v_location_dot. The first that returns null breaks out with id still set to its
    // ID.
    missingId: {
      id = R.ViewIds.group_avatars;
      // findChildViewById is generic and the result is cast to the declared type, so a view with
      // this ID but another class fails with ClassCastException rather than the missing-view
      // error.
      GroupAvatarView groupAvatars = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatars == null) {
        break missingId;
      }

      id = R.ViewIds.iv_group_bubble;
      AppCompatImageView ivGroupBubble = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupBubble == null) {
        break missingId;
      }

      id = R.ViewIds.layout_unread;
      FrameLayout layoutUnread = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnread == null) {
        break missingId;
      }

      id = R.ViewIds.tv_distance;
      AppCompatTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.ViewIds.tv_unread;
      AppCompatTextView tvUnread = ViewBindings.findChildViewById(rootView, id);
      if (tvUnread == null) {
        break missingId;
      }

      id = R.ViewIds.v_location_dot;
      View vLocationDot = ViewBindings.findChildViewById(rootView, id);
      if (vLocationDot == null) {
        break missingId;
      }

      // The root is cast, not looked up. If it is not a ConstraintLayout, this throws
      // ClassCastException instead of the missing-view error.
      return new MapGroupBubbleBinding((ConstraintLayout) rootView, groupAvatars, ivGroupBubble,
          layoutUnread, tvDistance, tvUnread, vLocationDot);
    }
    // Example: if layout_unread is absent, the first two lookups succeed, id is left as
    // R.ViewIds.layout_unread, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
