/*
 * Gives typed access to the eight views of the fragment_friend_list layout. Callers use inflate,
 * which inflates the layout, optionally attaches it to a parent, and hands off to bind, or they
 * call bind on a root they already have. bind resolves each id in a fixed order and builds the
 * binding only when none is missing; otherwise it throws with the name of the first missing id.
 * The fields are final and are set once from those lookups.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.dorrerix.sksh.R;

public final class FragmentFriendListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView close;

  public final LinearLayoutCompat errorContent;

  public final ShadowLayout friendContent;

  public final RecyclerView friendList;

  public final ImageView gradientBg;

  public final ImageView ivLoading;

  /**
   * This is the same R.ViewIds.loading as in the chat layout, but here it resolves to a
   * LinearLayoutCompat. The cast follows this layout's type.
   */
  public final LinearLayoutCompat loading;

  public final TextView refresh;

  /**
   * Only bind calls this, with views it has already checked. Three parameters are ImageView and
   * two are LinearLayoutCompat, so argument order must match the call in bind: a swap would
   * compile and give a field the wrong view.
   */
  private FragmentFriendListBinding(ConstraintLayout rootView, ImageView close,
      LinearLayoutCompat errorContent, ShadowLayout friendContent,
      RecyclerView friendList, ImageView gradientBg, ImageView ivLoading,
      LinearLayoutCompat loading, TextView refresh) {
    this.rootView = rootView;
    this.close = close;
    this.errorContent = errorContent;
    this.friendContent = friendContent;
    this.friendList = friendList;
    this.gradientBg = gradientBg;
    this.ivLoading = ivLoading;
    this.loading = loading;
    this.refresh = refresh;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentFriendListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFriendListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root itself. A given parent
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_friend_list, parent, false);
    // If attachToParent is true, parent must be non-null. The root is added before bind runs, so
    // it stays attached even when bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFriendListBinding bind(View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checks run in this order and stop at the first failure. For example, if both friend_list
      // and refresh are absent, only friend_list is reported.
      id = R.ViewIds.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.ViewIds.errorContent;
      LinearLayoutCompat errorContent = ViewBindings.findChildViewById(rootView, id);
      if (errorContent == null) {
        break missingId;
      }

      id = R.ViewIds.friendContent;
      ShadowLayout friendContent = ViewBindings.findChildViewById(rootView, id);
      if (friendContent == null) {
        break missingId;
      }

      id = R.ViewIds.friend_list;
      RecyclerView friendList = ViewBindings.findChildViewById(rootView, id);
      if (friendList == null) {
        break missingId;
      }

      id = R.ViewIds.gradient_bg;
      ImageView gradientBg = ViewBindings.findChildViewById(rootView, id);
      if (gradientBg == null) {
        break missingId;
      }

      id = R.ViewIds.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.ViewIds.loading;
      LinearLayoutCompat loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.ViewIds.refresh;
      TextView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast of rootView to ConstraintLayout
      // happens here and throws ClassCastException for any other root type.
      return new FragmentFriendListBinding((ConstraintLayout) rootView, close, errorContent,
          friendContent, friendList, gradientBg, ivLoading, loading, refresh);
    }
    // Converts the failed id into its package:type/entry name for the exception message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
