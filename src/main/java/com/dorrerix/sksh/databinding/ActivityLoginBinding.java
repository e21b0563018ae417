/*
 * Binds the activity_login layout to final, typed references for its seventeen named child views
 * plus the root ConstraintLayout. Both inflate methods end in bind, and bind can also be called on
 * a view that is already inflated. bind looks up each child id in a fixed order and builds the
 * binding only when every lookup succeeds. The first id that is not found stops the search and is
 * reported by name in a NullPointerException, so a finished instance never holds a null view.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;
import com.dorrerix.sksh.login.view.LoginKeyPhoneBubbleView;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which is the one method ViewBinding requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout agreementContainer;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final AppCompatEditText etCaptcha;

  @NonNull
  public final AppCompatEditText etMobile;

  @NonNull
  public final ImageView ivGoogleLogin;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final ImageView ivWxLogin;

  @NonNull
  public final TextView jump;

  @NonNull
  public final AppCompatTextView loginBtn;

  @NonNull
  public final AppCompatTextView loginKeyButton;

  @NonNull
  public final LoginKeyPhoneBubbleView loginKeyPhoneBubble;

  @NonNull
  public final TextView oppoTips;

  @NonNull
  public final LinearLayout otherLoginArea;

  @NonNull
  public final AppCompatTextView tvAgree;

  @NonNull
  public final AppCompatTextView tvCaptcha;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final TextView tvSwitch;

  /**
   * Private, so bind is the only way to create an instance, and bind calls this only after every
   * lookup returned a view; that is what makes each NonNull annotation on the fields hold.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout agreementContainer, @NonNull AppCompatCheckBox checkbox,
      @NonNull AppCompatEditText etCaptcha, @NonNull AppCompatEditText etMobile,
      @NonNull ImageView ivGoogleLogin, @NonNull AppCompatImageView ivIcon,
      @NonNull ImageView ivWxLogin, @NonNull TextView jump, @NonNull AppCompatTextView loginBtn,
      @NonNull AppCompatTextView loginKeyButton,
      @NonNull LoginKeyPhoneBubbleView loginKeyPhoneBubble, @NonNull TextView oppoTips,
      @NonNull LinearLayout otherLoginArea, @NonNull AppCompatTextView tvAgree,
      @NonNull AppCompatTextView tvCaptcha, @NonNull AppCompatTextView tvName,
      @NonNull TextView tvSwitch) {
    this.rootView = rootView;
    this.agreementContainer = agreementContainer;
    this.checkbox = checkbox;
    this.etCaptcha = etCaptcha;
    this.etMobile = etMobile;
    this.ivGoogleLogin = ivGoogleLogin;
    this.ivIcon = ivIcon;
    this.ivWxLogin = ivWxLogin;
    this.jump = jump;
    this.loginBtn = loginBtn;
    this.loginKeyButton = loginKeyButton;
    this.loginKeyPhoneBubble = loginKeyPhoneBubble;
    this.oppoTips = oppoTips;
    this.otherLoginArea = otherLoginArea;
    this.tvAgree = tvAgree;
    this.tvCaptcha = tvCaptcha;
    this.tvName = tvName;
    this.tvSwitch = tvSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout parameters are not resolved against any container,
   * and the caller must add getRoot() to the view tree itself.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, so the call returns the
    // layout's own root rather than parent; parent is still used to build matching layout params,
    // which the addView below keeps.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the first view that
    // was not found.
    int id;
    // Labeled block: any failed lookup breaks out to the error path after it, and a successful run
    // never falls through because the block ends in a return.
    missingId: {
      id = R.ViewIds.agreement_container;
      // findChildViewById searches the views under rootView; its generic result is cast to the
      // declared type on assignment, so a view with this id but a different class throws
      // ClassCastException instead of yielding null.
      LinearLayout agreementContainer = ViewBindings.findChildViewById(rootView, id);
      if (agreementContainer == null) {
        break missingId;
      }

      // The checks run in this fixed order, so when several views are missing only the earliest is
      // reported; with both checkbox and tv_name absent, the message names checkbox.
      id = R.ViewIds.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.ViewIds.et_captcha;
      AppCompatEditText etCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (etCaptcha == null) {
        break missingId;
      }

      id = R.ViewIds.et_mobile;
      AppCompatEditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.ViewIds.iv_google_login;
      ImageView ivGoogleLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivGoogleLogin == null) {
        break missingId;
      }

      id = R.ViewIds.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.ViewIds.iv_wx_login;
      ImageView ivWxLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivWxLogin == null) {
        break missingId;
      }

      id = R.ViewIds.jump;
      TextView jump = ViewBindings.findChildViewById(rootView, id);
      if (jump == null) {
        break missingId;
      }

      id = R.ViewIds.login_btn;
      AppCompatTextView loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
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

      id = R.ViewIds.other_login_area;
      LinearLayout otherLoginArea = ViewBindings.findChildViewById(rootView, id);
      if (otherLoginArea == null) {
        break missingId;
      }

      id = R.ViewIds.tv_agree;
      AppCompatTextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.ViewIds.tv_captcha;
      AppCompatTextView tvCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptcha == null) {
        break missingId;
      }

      id = R.ViewIds.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // tvSwitch is the last check; once it passes, every local here is non-null.
      id = R.ViewIds.tvSwitch;
      TextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitch == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; binding a view with any other root type
      // throws ClassCastException here even though every child was found.
      return new ActivityLoginBinding((ConstraintLayout) rootView, agreementContainer, checkbox,
          etCaptcha, etMobile, ivGoogleLogin, ivIcon, ivWxLogin, jump, loginBtn, loginKeyButton,
          loginKeyPhoneBubble, oppoTips, otherLoginArea, tvAgree, tvCaptcha, tvName, tvSwitch);
    }
    // Reached only through a break; getResourceName turns the numeric id into a name of the form
    // package:type/entry, which is appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
