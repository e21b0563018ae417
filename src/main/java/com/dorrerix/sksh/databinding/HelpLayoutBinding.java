/*
 * Gives typed access to the views of the help_layout resource so callers need no id lookups of
 * their own. Either inflate overload builds the view tree and passes it to bind, and bind can also
 * be called directly on a tree inflated elsewhere. bind finds nine required views in a fixed order
 * and returns a binding only when all are found and the root is a ConstraintLayout. Every field is
 * final and set once by the private constructor.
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

public final class HelpLayoutBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree, returned by getRoot. The nine public fields are views
   * found below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLayout;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final View navigationBar;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPolice;

  private HelpLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLayout,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivAvatarBg, @NonNull ImageView ivClose,
      @NonNull ImageView ivTop, @NonNull View navigationBar, @NonNull TextView tvLocation,
      @NonNull TextView tvName, @NonNull TextView tvPolice) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.ivAvatar = ivAvatar;
    this.ivAvatarBg = ivAvatarBg;
    this.ivClose = ivClose;
    this.ivTop = ivTop;
    this.navigationBar = navigationBar;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvPolice = tvPolice;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout is inflated without parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so parent only supplies layout params and inflate returns the
    // new view rather than the parent. Attaching is left to addView below.
    View root = inflater.inflate(R.layout.help_layout, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // findChildViewById searches only below rootView. id is set before each lookup so the code
      // after the block can name the view that failed. For example, if bottom_layout is found but
      // iv_avatar is not, id holds iv_avatar and the last seven ids are never searched.
      id = R.ViewIds.bottom_layout;
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.ViewIds.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.iv_avatar_bg;
      ImageView ivAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarBg == null) {
        break missingId;
      }

      id = R.ViewIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.ViewIds.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.ViewIds.navigation_bar;
      View navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.ViewIds.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.ViewIds.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.ViewIds.tv_police;
      TextView tvPolice = ViewBindings.findChildViewById(rootView, id);
      if (tvPolice == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded. A root of another class throws
      // ClassCastException here instead of the missing-view exception.
      return new HelpLayoutBinding((ConstraintLayout) rootView, bottomLayout, ivAvatar, ivAvatarBg,
          ivClose, ivTop, navigationBar, tvLocation, tvName, tvPolice);
    }
    // This line is reached only through a break, so id is the view that was not found.
    // getResourceName turns that number into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
