/*
 * Binds the user-info screen's layout to typed fields: an avatar image with its spacing view, a
 * back button, a background view, a CommonItemView for the name, a status view and a title.
 * `inflate` builds `R.layout.activity_info` and passes the root to `bind`. `bind` checks the seven
 * children in order and throws a NullPointerException naming the first absent id.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;
import com.dorrerix.sksh.view.CommonItemView;

public final class ActivityInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final Space avatarSpace;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final View bgView;

  @NonNull
  public final CommonItemView name;

  @NonNull
  public final View statusView;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances come only from `bind`, where all seven children have already been found.
   */
  private ActivityInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull Space avatarSpace, @NonNull AppCompatImageView back, @NonNull View bgView,
      @NonNull CommonItemView name, @NonNull View statusView, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarSpace = avatarSpace;
    this.back = back;
    this.bgView = bgView;
    this.name = name;
    this.statusView = statusView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes `inflate` return the layout's root. When attachToParent
    // is true, parent must not be null for the manual add.
    View root = inflater.inflate(R.layout.activity_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups stop at the first null. For example, if `bg_view` and `name` are both missing, only
    // `bg_view` is reported, because it is checked earlier.
    missingId: {
      id = R.ViewIds.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.ViewIds.avatar_space;
      // Even a Space, which only takes up room, is required. If it is missing, binding fails just
      // as for a visible view.
      Space avatarSpace = ViewBindings.findChildViewById(rootView, id);
      if (avatarSpace == null) {
        break missingId;
      }

      id = R.ViewIds.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.ViewIds.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.ViewIds.name;
      // CommonItemView is the app's own view type. A view with this id but of another class throws
      // a ClassCastException at this assignment.
      CommonItemView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.ViewIds.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast then requires the layout's root to
      // be a ConstraintLayout.
      return new ActivityInfoBinding((ConstraintLayout) rootView, avatar, avatarSpace, back, bgView,
          name, statusView, tvTitle);
    }
    // Converts the failed numeric id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never gets a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
