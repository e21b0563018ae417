/*
 * Gives typed access to the friend_activity screen: inflate builds the view tree from that layout
 * and passes its root to bind, which finds twelve child views by ID and hands them, with the root,
 * to the private constructor. A caller reaches the views through the public final fields and the
 * top view through getRoot. When any expected view is missing, bind throws instead of returning a
 * partly filled object, so every field is set once a binding exists.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class FriendActivityBinding implements ViewBinding {
  /**
   * Backs getRoot; the trailing underscore keeps it apart from the public rootView field, which
   * refers to the same ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final ConstraintLayout consTitle;

  @NonNull
  public final TextView emptyLayout;

  @NonNull
  public final AppCompatImageView imgAdd;

  @NonNull
  public final AppCompatImageView imgSetting;

  @NonNull
  public final AppCompatImageView ivGoVip;

  @NonNull
  public final ImageView more;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Set from rootLayout in bind, which is the root view cast, so it is the same object as
   * getRoot() and not a separate child.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View statusView;

  @NonNull
  public final TextView tvGoVip;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ConstraintLayout vipCons;

  private FriendActivityBinding(@NonNull ConstraintLayout rootView_, @NonNull AppCompatImageView back,
      @NonNull ConstraintLayout consTitle, @NonNull TextView emptyLayout,
      @NonNull AppCompatImageView imgAdd, @NonNull AppCompatImageView imgSetting,
      @NonNull AppCompatImageView ivGoVip, @NonNull ImageView more,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout rootView,
      @NonNull View statusView, @NonNull TextView tvGoVip, @NonNull AppCompatTextView tvTitle,
      @NonNull ConstraintLayout vipCons) {
    this.rootView_ = rootView_;
    this.back = back;
    this.consTitle = consTitle;
    this.emptyLayout = emptyLayout;
    this.imgAdd = imgAdd;
    this.imgSetting = imgSetting;
    this.ivGoVip = ivGoVip;
    this.more = more;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.statusView = statusView;
    this.tvGoVip = tvGoVip;
    this.tvTitle = tvTitle;
    this.vipCons = vipCons;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FriendActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout parameters; attaching here would make inflate return
    // parent, so the new root is added by hand below when attachToParent is true.
    View root = inflater.inflate(R.layout.friend_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before the lookup, so a break leaves id at the first view not found;
    // the lookups run in field order, so if back and vipCons were both missing, the message would
    // name back.
    missingId: {
      id = R.ViewIds.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.ViewIds.cons_title;
      ConstraintLayout consTitle = ViewBindings.findChildViewById(rootView, id);
      if (consTitle == null) {
        break missingId;
      }

      id = R.ViewIds.empty_layout;
      TextView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.ViewIds.img_add;
      AppCompatImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.ViewIds.img_setting;
      AppCompatImageView imgSetting = ViewBindings.findChildViewById(rootView, id);
      if (imgSetting == null) {
        break missingId;
      }

      id = R.ViewIds.iv_goVip;
      AppCompatImageView ivGoVip = ViewBindings.findChildViewById(rootView, id);
      if (ivGoVip == null) {
        break missingId;
      }

      id = R.ViewIds.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout, and it runs
      // before status_view, tv_goVip, tv_title and vipCons are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.ViewIds.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_goVip;
      TextView tvGoVip = ViewBindings.findChildViewById(rootView, id);
      if (tvGoVip == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.ViewIds.vipCons;
      ConstraintLayout vipCons = ViewBindings.findChildViewById(rootView, id);
      if (vipCons == null) {
        break missingId;
      }

      // The root is passed twice: once as the private root behind getRoot and once as rootLayout
      // for the public rootView field.
      return new FriendActivityBinding((ConstraintLayout) rootView, back, consTitle, emptyLayout,
          imgAdd, imgSetting, ivGoVip, more, recyclerView, rootLayout, statusView, tvGoVip, tvTitle,
          vipCons);
    }
    // Turns the numeric ID into its resource name so the exception text names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
