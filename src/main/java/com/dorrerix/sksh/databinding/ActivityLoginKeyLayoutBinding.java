/*
 * Binds the activity_login_key_layout layout to final, typed references for five child views plus
 * the root ConstraintLayout. Both inflate methods route through bind, which checks the ids in a
 * fixed order and throws a NullPointerException naming the first missing one. An instance
 * therefore exists only when all five views were found.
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

public final class ActivityLoginKeyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSwitch;

  /**
   * Private, so only bind creates instances, and only after all five lookups succeeded.
   */
  private ActivityLoginKeyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appName, @NonNull ImageView avatar, @NonNull TextView loginBtn,
      @NonNull TextView tvPhone, @NonNull TextView tvSwitch) {
    this.rootView = rootView;
    this.appName = appName;
    this.avatar = avatar;
    this.loginBtn = loginBtn;
    this.tvPhone = tvPhone;
    this.tvSwitch = tvSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginKeyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginKeyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root is returned; attaching happens through
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login_key_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginKeyLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error path after the labeled block can name it.
    int id;
    missingId: {
      id = R.ViewIds.appName;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.ViewIds.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // Bound here as a plain TextView; a view with this id of an unrelated class throws
      // ClassCastException on assignment.
      id = R.ViewIds.login_btn;
      TextView loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.ViewIds.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.ViewIds.tvSwitch;
      TextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitch == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the bound view is not a ConstraintLayout.
      return new ActivityLoginKeyLayoutBinding((ConstraintLayout) rootView, appName, avatar,
          loginBtn, tvPhone, tvSwitch);
    }
    // Only reached through a break: for example, if tvPhone is missing, the message names the
    // tvPhone resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
