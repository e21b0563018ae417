/*
 * Maps the dialog_accrucy_layout tree onto a holder with two divider views, a title, a confirm
 * text and two tip texts, rooted at a ConstraintLayout. The inflate overloads create the tree and
 * hand the root to bind. bind resolves each child by id and either builds the holder or throws a
 * NullPointerException naming the first absent id. The holder's fields are final, so one binding
 * stays tied to one view tree.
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

public final class DialogAccrucyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final View horDivide;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTips01;

  @NonNull
  public final TextView tvTips02;

  private DialogAccrucyLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull View horDivide, @NonNull TextView title, @NonNull TextView tvConfirm,
      @NonNull TextView tvTips01, @NonNull TextView tvTips02) {
    this.rootView = rootView;
    this.divider = divider;
    this.horDivide = horDivide;
    this.title = title;
    this.tvConfirm = tvConfirm;
    this.tvTips01 = tvTips01;
    this.tvTips02 = tvTips02;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccrucyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This shorthand calls the three-argument inflate with no parent and no attachment. The root
    // then has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccrucyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so the root is added only by the explicit addView
    // below, and only when the flag is true. That step needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_accrucy_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccrucyLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    // The order of the checks decides the error message. If title and tvTips01 are both missing,
    // the exception names title, because its check comes first.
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

      TextView title = ViewBindings.findChildViewById(rootView, R.ViewIds.title);
      if (title == null) {
        id = R.ViewIds.title;
        break missingId;
      }

      TextView tvConfirm = ViewBindings.findChildViewById(rootView, R.ViewIds.tv_confirm);
      if (tvConfirm == null) {
        id = R.ViewIds.tv_confirm;
        break missingId;
      }

      TextView tvTips01 = ViewBindings.findChildViewById(rootView, R.ViewIds.tv_tips01);
      if (tvTips01 == null) {
        id = R.ViewIds.tv_tips01;
        break missingId;
      }

      TextView tvTips02 = ViewBindings.findChildViewById(rootView, R.ViewIds.tv_tips02);
      if (tvTips02 == null) {
        id = R.ViewIds.tv_tips02;
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Any other view type throws a
      // ClassCastException here.
      return new DialogAccrucyLayoutBinding((ConstraintLayout) rootView, divider, horDivide, title,
          tvConfirm, tvTips01, tvTips02);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
