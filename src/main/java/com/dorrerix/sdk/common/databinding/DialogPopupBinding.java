/*
 * Gives typed access to the popup dialog layout: a title, content text, cancel and confirm
 * buttons, and the vertical divider between them. inflate builds the view tree and passes it to
 * bind. bind resolves the five children by id in a fixed order and returns a binding only when all
 * of them exist, so callers can use every field without null checks.
 */
package com.dorrerix.sdk.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sdk.common.R;

/**
 * View binding for dialog_popup.
 */
public final class DialogPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View because the divider is only shown or hidden, never read as text.
   */
  @NonNull
  public final View splitLineVertical;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull View splitLineVertical, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.splitLineVertical = splitLineVertical;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root comes back because attachToParent is false here; if the caller asked to
    // attach, the root is added to the parent by hand.
    View root = inflater.inflate(R.layout.dialog_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPopupBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in the order split_line_vertical, tv_cancel, tv_confirm, tv_content,
    // tv_title. If two are absent, only the earlier one is reported, because id still holds it
    // when the block breaks.
    missingId: {
      id = R.id.split_line_vertical;
      View splitLineVertical = ViewBindings.findChildViewById(rootView, id);
      if (splitLineVertical == null) break missingId;
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) break missingId;
      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) break missingId;
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) break missingId;
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) break missingId;
      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new DialogPopupBinding((ConstraintLayout) rootView,
          splitLineVertical, tvCancel, tvConfirm, tvContent, tvTitle);
    }
    // The resource's full name goes into the NullPointerException text, so a layout edit that
    // drops or renames a view fails here with its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
