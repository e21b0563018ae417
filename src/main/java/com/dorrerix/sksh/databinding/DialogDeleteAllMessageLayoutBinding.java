/*
 * Binds the dialog_delete_all_message_layout tree to typed fields: two divider Views, a delete
 * ImageView and cancel, confirm, content and title TextViews inside a ConstraintLayout root. Both
 * inflate overloads hand the inflated root to bind, which must resolve all seven children in order
 * before it constructs the binding; the first one not found ends the search and is named in the
 * thrown error.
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

public final class DialogDeleteAllMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final View horDivide;

  /**
   * Declared as ImageView, so the view found under this id has to be an ImageView.
   */
  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and called only by bind once all seven lookups succeed, so every field is non-null.
   */
  private DialogDeleteAllMessageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull View horDivide, @NonNull ImageView ivDelete,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.horDivide = horDivide;
    this.ivDelete = ivDelete;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteAllMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the caller decides where getRoot() is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteAllMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that only the explicit addView attaches; parent alone only gives
    // layout params, and attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_delete_all_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteAllMessageLayoutBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id still set.
    int id;
    missingId: {
      // Seven lookups: divider, hor_divide, iv_delete, tv_cancel, tv_confirm, tv_content,
      // tv_title; if iv_delete is missing, id equals R.ViewIds.iv_delete on exit and the four text
      // views are never searched.
      id = R.ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.ViewIds.hor_divide;
      View horDivide = ViewBindings.findChildViewById(rootView, id);
      if (horDivide == null) {
        break missingId;
      }

      id = R.ViewIds.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.ViewIds.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.ViewIds.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.ViewIds.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // ClassCastException follows if the root of the layout is not a ConstraintLayout.
      return new DialogDeleteAllMessageLayoutBinding((ConstraintLayout) rootView, divider,
          horDivide, ivDelete, tvCancel, tvConfirm, tvContent, tvTitle);
    }
    // Resolves the int id of the first child not found into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
