/*
 * Inflates the add_friend_activity layout and binds seventeen required children into final public
 * fields. Among them are nested ConstraintLayouts, a LinearLayout and the ConstraintLayout helpers
 * Group and Layer. The two inflate overloads end in bind, which resolves ids one after another,
 * stops at the first missing one and reports it by resource name. Only when every lookup succeeds
 * is the single private constructor called. The binding keeps no mutable state.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class AddFriendActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * A Group is a ConstraintLayout helper whose visibility and elevation are applied to the views
   * it references. It is bound by id like any widget and must exist in the layout.
   */
  @NonNull
  public final Group checkResultGroup;

  /**
   * Layer is another ConstraintLayout helper, one that applies rotation, scale and translation to
   * the views it references; it too is required.
   */
  @NonNull
  public final Layer checkResultLayer;

  @NonNull
  public final View checkResultLayoutContent;

  /**
   * A nested ConstraintLayout, distinct from the root; a view of another type under code_layout
   * fails the typed assignment in bind with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout codeLayout;

  @NonNull
  public final AppCompatEditText etMobile;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final ImageView ivPhone;

  /**
   * Typed LinearLayout, so the view under tips must be a LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout tips;

  @NonNull
  public final View topLayout;

  @NonNull
  public final AppCompatTextView tvAdd;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvRegistered;

  @NonNull
  public final TextView tvSubTitleHelp;

  @NonNull
  public final TextView tvSubTitleLocation;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout wechatLayout;

  /**
   * Takes eighteen arguments in field order, and bind is its only caller. Adding a view therefore
   * means changing the fields, this signature and the call in bind together.
   */
  private AddFriendActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull Group checkResultGroup, @NonNull Layer checkResultLayer,
      @NonNull View checkResultLayoutContent, @NonNull ConstraintLayout codeLayout,
      @NonNull AppCompatEditText etMobile, @NonNull AppCompatImageView ivAvatar,
      @NonNull ImageView ivPhone, @NonNull LinearLayout tips, @NonNull View topLayout,
      @NonNull AppCompatTextView tvAdd, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvRegistered, @NonNull TextView tvSubTitleHelp,
      @NonNull TextView tvSubTitleLocation, @NonNull TextView tvTitle,
      @NonNull ConstraintLayout wechatLayout) {
    this.rootView = rootView;
    this.back = back;
    this.checkResultGroup = checkResultGroup;
    this.checkResultLayer = checkResultLayer;
    this.checkResultLayoutContent = checkResultLayoutContent;
    this.codeLayout = codeLayout;
    this.etMobile = etMobile;
    this.ivAvatar = ivAvatar;
    this.ivPhone = ivPhone;
    this.tips = tips;
    this.topLayout = topLayout;
    this.tvAdd = tvAdd;
    this.tvName = tvName;
    this.tvRegistered = tvRegistered;
    this.tvSubTitleHelp = tvSubTitleHelp;
    this.tvSubTitleLocation = tvSubTitleLocation;
    this.tvTitle = tvTitle;
    this.wechatLayout = wechatLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddFriendActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddFriendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached only afterwards through addView. This keeps root
    // the inflated view rather than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.add_friend_activity, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true needs a non-null parent, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddFriendActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these checks fixes which id is reported. With both etMobile and tvAdd absent,
      // the break at et_mobile comes first and tv_add is never looked up.
      id = R.ViewIds.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.ViewIds.check_result_group;
      Group checkResultGroup = ViewBindings.findChildViewById(rootView, id);
      if (checkResultGroup == null) {
        break missingId;
      }

      id = R.ViewIds.check_result_layer;
      Layer checkResultLayer = ViewBindings.findChildViewById(rootView, id);
      if (checkResultLayer == null) {
        break missingId;
      }

      id = R.ViewIds.check_result_layout_content;
      View checkResultLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (checkResultLayoutContent == null) {
        break missingId;
      }

      id = R.ViewIds.code_layout;
      ConstraintLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.ViewIds.et_mobile;
      AppCompatEditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.ViewIds.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.iv_phone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.ViewIds.tips;
      LinearLayout tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.ViewIds.top_layout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.ViewIds.tv_add;
      AppCompatTextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.ViewIds.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.ViewIds.tv_registered;
      AppCompatTextView tvRegistered = ViewBindings.findChildViewById(rootView, id);
      if (tvRegistered == null) {
        break missingId;
      }

      id = R.ViewIds.tv_sub_title_help;
      TextView tvSubTitleHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitleHelp == null) {
        break missingId;
      }

      id = R.ViewIds.tv_sub_title_location;
      TextView tvSubTitleLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitleLocation == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.ViewIds.wechat_layout;
      ConstraintLayout wechatLayout = ViewBindings.findChildViewById(rootView, id);
      if (wechatLayout == null) {
        break missingId;
      }

      // Every local here has passed its null check. The cast assumes the view the caller passed in
      // is a ConstraintLayout and throws ClassCastException otherwise.
      return new AddFriendActivityBinding((ConstraintLayout) rootView, back, checkResultGroup,
          checkResultLayer, checkResultLayoutContent, codeLayout, etMobile, ivAvatar, ivPhone, tips,
          topLayout, tvAdd, tvName, tvRegistered, tvSubTitleHelp, tvSubTitleLocation, tvTitle,
          wechatLayout);
    }
    // Only a break reaches this line. getResourceName turns the int id into the package:type/entry
    // name, so a missing wechatLayout gives a message ending in id/wechat_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
