/*
 * Gives typed access to the dialog_confirm_content_layout tree: two divider Views, cancel,
 * confirm, content and title TextViews, and the ConstraintLayout root. inflate creates the tree
 * and passes it to bind; bind resolves the six children in a fixed order and constructs the
 * binding only when all six exist, otherwise it throws with the missing view's resource name.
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

public final class DialogConfirmContentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget class carrying this id satisfies the lookup.
   */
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

  /**
   * Reached only from bind once all six children were found, which keeps every field non-null.
   */
  private DialogConfirmContentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull View horDivide, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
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
  public static DialogConfirmContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the caller is left to place getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent, when given, only supplies layout params, and addView below
    // attaches only when asked, throwing NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.dialog_confirm_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmContentLayoutBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id still set.
    int id;
    missingId: {
      // Order is divider, hor_divide, tv_cancel, tv_confirm, tvContent, tvTitle; if only
      // hor_divide is absent, id ends as R.ViewIds.hor_divide and the four text lookups are
      // skipped.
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

      // The content and title ids used here are tvContent and tvTitle, not tv_content and
      // tv_title, so the layout must declare these exact names.
      id = R.ViewIds.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a ConstraintLayout.
      return new DialogConfirmContentLayoutBinding((ConstraintLayout) rootView, divider, horDivide,
          tvCancel, tvConfirm, tvContent, tvTitle);
    }
    // Reports the name of the first child not found, resolved from its int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
