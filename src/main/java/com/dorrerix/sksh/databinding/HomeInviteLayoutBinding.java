/*
 * Binds the five required views of home_invite_layout, but inflates straight into a parent the
 * caller must supply and uses that parent as the binding root. inflate adds the layout's views to
 * parent and then calls bind on parent. bind searches for bottom_view, family_view, friend_view,
 * lovers_view and tv_title in that order, so getRoot returns the caller's ViewGroup rather than a
 * view made from the layout. There is no inflate overload without a parent.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class HomeInviteLayoutBinding implements ViewBinding {
  /**
   * This is the parent given to inflate, or whatever view bind received. It is typed as plain
   * View, so no cast is made and any view class is accepted as root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final View familyView;

  @NonNull
  public final View friendView;

  @NonNull
  public final View loversView;

  @NonNull
  public final TextView tvTitle;

  private HomeInviteLayoutBinding(@NonNull View rootView, @NonNull View bottomView,
      @NonNull View familyView, @NonNull View friendView, @NonNull View loversView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.familyView = familyView;
    this.friendView = friendView;
    this.loversView = loversView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeInviteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at run time. A null parent is rejected here with a
    // NullPointerException whose message is "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent. bind then receives parent, which
    // now holds them.
    inflater.inflate(R.layout.home_invite_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static HomeInviteLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Lookups run in declaration order. For example, if family_view is absent, friend_view,
      // lovers_view and tv_title are not searched and the exception names family_view.
      id = R.ViewIds.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.ViewIds.family_view;
      View familyView = ViewBindings.findChildViewById(rootView, id);
      if (familyView == null) {
        break missingId;
      }

      id = R.ViewIds.friend_view;
      View friendView = ViewBindings.findChildViewById(rootView, id);
      if (friendView == null) {
        break missingId;
      }

      id = R.ViewIds.lovers_view;
      View loversView = ViewBindings.findChildViewById(rootView, id);
      if (loversView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new HomeInviteLayoutBinding(rootView, bottomView, familyView, friendView, loversView,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
