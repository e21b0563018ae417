/*
 * Gives typed access to the dialog_base_layout tree: two dividers plus cancel, confirm, content
 * and title text views under a ConstraintLayout root. The inflate overloads inflate the layout
 * detached and route it through bind. bind resolves each required child by id and constructs the
 * holder only once all six are found. Because every field is final and checked for null, code that
 * uses a binding can reach its views without null checks.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class DialogBaseLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final View horDivide;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogBaseLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull View horDivide, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.horDivide = horDivide;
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
  public static DialogBaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Both the parent and the attach flag are left out, so the root stays detached and gets no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attachment is left to the addView call,
    // which fails with a NullPointerException when the flag is true but parent is null.
    View root = inflater.inflate(R.layout.dialog_base_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    // The search order is divider, horDivide, tvCancel, tvConfirm, tvContent, tvTitle. If tvCancel
    // and tvTitle are both absent, the exception reports tvCancel.
    missingId: {
      View divider = ViewBindings.findChildViewById(rootView, R.ViewIds.divider);
      if (divider == null) {
        id = R.ViewIds.divider;
        break missingId;
      }

      View horDivide = ViewBindings.findChildViewById(rootView, R.ViewIds.hor_divide);
      if (horDivide == null) {
        id = R.ViewIds.hor_divide;
        break missingId;
      }

      TextView tvCancel = ViewBindings.findChildViewById(rootView, R.ViewIds.tv_cancel);
      if (tvCancel == null) {
        id = R.ViewIds.tv_cancel;
        break missingId;
      }

      TextView tvConfirm = ViewBindings.findChildViewById(rootView, R.ViewIds.tv_confirm);
      if (tvConfirm == null) {
        id = R.ViewIds.tv_confirm;
        break missingId;
      }

      TextView tvContent = ViewBindings.findChildViewById(rootView, R.ViewIds.tv_content);
      if (tvContent == null) {
        id = R.ViewIds.tv_content;
        break missingId;
      }

      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.ViewIds.tv_title);
      if (tvTitle == null) {
        id = R.ViewIds.tv_title;
        break missingId;
      }

      // Reaching this line means all six lookups succeeded. The cast then requires the root to be
      // a ConstraintLayout.
      return new DialogBaseLayoutBinding((ConstraintLayout) rootView, divider, horDivide, tvCancel,
          tvConfirm, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
