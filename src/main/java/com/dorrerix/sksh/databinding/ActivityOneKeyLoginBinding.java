/*
 * Binds the activity_one_key_login layout to seven typed child views under a ConstraintLayout
 * root. inflate creates the tree and passes it to bind. bind looks each id up in a fixed order
 * inside a labeled block and builds the binding only when all seven are found; otherwise it throws
 * with the resource name of the first missing id. No public field refers to the root itself.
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
import com.dorrerix.sksh.login.view.LoginKeyPhoneBubbleView;

public final class ActivityOneKeyLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final ImageView jump;

  @NonNull
  public final AppCompatTextView loginKeyButton;

  /**
   * Typed as the app's own LoginKeyPhoneBubbleView, so the view under login_key_phone_bubble must
   * be that class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final LoginKeyPhoneBubbleView loginKeyPhoneBubble;

  @NonNull
  public final TextView oppoTips;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final TextView tvSwitch;

  private ActivityOneKeyLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull ImageView jump,
      @NonNull AppCompatTextView loginKeyButton,
      @NonNull LoginKeyPhoneBubbleView loginKeyPhoneBubble, @NonNull TextView oppoTips,
      @NonNull AppCompatTextView tvName, @NonNull TextView tvSwitch) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.jump = jump;
    this.loginKeyButton = loginKeyButton;
    this.loginKeyPhoneBubble = loginKeyPhoneBubble;
    this.oppoTips = oppoTips;
    this.tvName = tvName;
    this.tvSwitch = tvSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with a null parent and no attaching; the returned root has no
   * parent-derived layout params.
   */
  @NonNull
  public static ActivityOneKeyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOneKeyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; attaching happens through addView below, which requires parent to
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_one_key_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOneKeyLoginBinding bind(@NonNull View rootView) {
    // Holds the identifier currently being looked up, so after a break it names the missing view;
    // with login_key_button absent, for example, the lookups stop there, later ids such as
    // oppo_tips are never checked, and the message names login_key_button.
    int id;
    missingId: {
      id = R.ViewIds.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.ViewIds.jump;
      ImageView jump = ViewBindings.findChildViewById(rootView, id);
      if (jump == null) {
        break missingId;
      }

      id = R.ViewIds.login_key_button;
      AppCompatTextView loginKeyButton = ViewBindings.findChildViewById(rootView, id);
      if (loginKeyButton == null) {
        break missingId;
      }

      id = R.ViewIds.login_key_phone_bubble;
      LoginKeyPhoneBubbleView loginKeyPhoneBubble = ViewBindings.findChildViewById(rootView, id);
      if (loginKeyPhoneBubble == null) {
        break missingId;
      }

      id = R.ViewIds.oppo_tips;
      TextView oppoTips = ViewBindings.findChildViewById(rootView, id);
      if (oppoTips == null) {
        break missingId;
      }

      id = R.ViewIds.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.ViewIds.tvSwitch;
      TextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitch == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup, so a root of another
      // class surfaces as ClassCastException only once all seven views are found.
      return new ActivityOneKeyLoginBinding((ConstraintLayout) rootView, ivIcon, jump,
          loginKeyButton, loginKeyPhoneBubble, oppoTips, tvName, tvSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
