/*
 * Inflates the activity_wx_bind layout and binds its seven required children, with a
 * ConstraintLayout at the root, into final public fields. inflate delegates to bind, which
 * resolves each id in turn. bind then either constructs the holder or throws for the first id
 * absent from the tree.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class ActivityWxBindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final TextView btnBind;

  @NonNull
  public final ImageView ivBind;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView preName;

  @NonNull
  public final View statusView;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ActivityWxBindBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull TextView btnBind, @NonNull ImageView ivBind,
      @NonNull TextView name, @NonNull TextView preName, @NonNull View statusView,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.btnBind = btnBind;
    this.ivBind = ivBind;
    this.name = name;
    this.preName = preName;
    this.statusView = statusView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWxBindBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a standalone tree: null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWxBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params fitted to that parent
    // and leaves attachment to the explicit addView step. That way bind always receives the
    // inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_wx_bind, parent, false);
    // A true flag with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWxBindBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Field order decides which id gets reported when several are missing: back is tried first
      // and tvTitle last.
      id = R.ViewIds.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.ViewIds.btn_bind;
      TextView btnBind = ViewBindings.findChildViewById(rootView, id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.ViewIds.iv_bind;
      ImageView ivBind = ViewBindings.findChildViewById(rootView, id);
      if (ivBind == null) {
        break missingId;
      }

      id = R.ViewIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.ViewIds.pre_name;
      TextView preName = ViewBindings.findChildViewById(rootView, id);
      if (preName == null) {
        break missingId;
      }

      id = R.ViewIds.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      // tv_title must inflate to an AppCompatTextView or a subclass; a plain TextView under that
      // id makes this typed assignment throw ClassCastException.
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityWxBindBinding((ConstraintLayout) rootView, back, btnBind, ivBind, name,
          preName, statusView, tvTitle);
    }
    // Only a break reaches this line. id then names the missing view, and getResourceName turns it
    // into a readable package:type/entry string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
