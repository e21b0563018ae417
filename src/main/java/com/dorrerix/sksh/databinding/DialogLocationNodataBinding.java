/*
 * Binds the dialog_location_nodata layout, which holds a close image and four text views in a
 * LinearLayout root. The inflate methods inflate the layout and delegate to bind. bind resolves
 * the children in order and uses the root itself as rlRoot. Any missing child ends the binding
 * with a NullPointerException that names its resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class DialogLocationNodataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Always the same object as rootView, since bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout rlRoot;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdateBtn;

  @NonNull
  public final TextView tvWechatBtn;

  /**
   * Private, so only bind creates instances. The same root is passed twice, as rootView and as
   * rlRoot.
   */
  private DialogLocationNodataBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout rlRoot, @NonNull TextView tvHelp, @NonNull TextView tvTitle,
      @NonNull TextView tvUpdateBtn, @NonNull TextView tvWechatBtn) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rlRoot = rlRoot;
    this.tvHelp = tvHelp;
    this.tvTitle = tvTitle;
    this.tvUpdateBtn = tvUpdateBtn;
    this.tvWechatBtn = tvWechatBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocationNodataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so any layout parameters must come from whatever the root is added
    // to later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationNodataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is passed, parent only supplies layout parameters. Adding the view happens
    // next and needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_location_nodata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationNodataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The close image is checked first, so if it is missing it is reported ahead of any text
      // view.
      id = R.ViewIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // No lookup happens for the root, and id still holds iv_close. The next step overwrites it
      // before its own search, so later messages still name the right view.
      LinearLayout rlRoot = (LinearLayout) rootView;

      id = R.ViewIds.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tv_update_btn;
      TextView tvUpdateBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateBtn == null) {
        break missingId;
      }

      id = R.ViewIds.tv_wechat_btn;
      TextView tvWechatBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws instead of the missing-view
      // exception.
      return new DialogLocationNodataBinding((LinearLayout) rootView, ivClose, rlRoot, tvHelp,
          tvTitle, tvUpdateBtn, tvWechatBtn);
    }
    // For example, if tv_update_btn is missing, id holds that ID here, and tv_wechat_btn is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
