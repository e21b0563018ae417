/*
 * Binds item_app_widget_list, a ConstraintLayout root with four required views: iv_add, iv_icon,
 * tv_message and tv_title. inflate builds the tree, adds it to a parent only on request, and
 * passes it to bind. bind searches for the four views in that order and builds the binding only
 * when every one is present.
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

public final class ItemAppWidgetListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field is typed TextView, so the view with id iv_add must be a TextView. Any other class
   * makes the assignment in bind fail with ClassCastException.
   */
  @NonNull
  public final TextView ivAdd;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private ItemAppWidgetListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ivAdd,
      @NonNull ImageView ivIcon, @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivIcon = ivIcon;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppWidgetListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the item gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppWidgetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so inflate returns the item view rather than parent. addView
    // below does any attaching.
    View root = inflater.inflate(R.layout.item_app_widget_list, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppWidgetListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // id is updated before each lookup. For example, if iv_icon is missing, tv_message and
      // tv_title are skipped and the exception names iv_icon.
      id = R.ViewIds.iv_add;
      TextView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.ViewIds.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.ViewIds.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all four
      // lookups succeeded.
      return new ItemAppWidgetListBinding((ConstraintLayout) rootView, ivAdd, ivIcon, tvMessage,
          tvTitle);
    }
    // Reached only by a break, with id holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
