/*
 * Binds the time-picker dialog layout, with start and end NumberPickers, cancel and confirm text
 * views, and a nested top ConstraintLayout. bind resolves these by id in order and stops at the
 * first absent one. llRoot is not looked up: it is the root view itself, so llRoot and getRoot()
 * return the same object. inflate feeds the freshly inflated root into bind.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class DialogTimePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout csTop;

  /**
   * Same object as rootView; set from the root cast in bind, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout llRoot;

  @NonNull
  public final NumberPicker npEndTime;

  @NonNull
  public final NumberPicker npStartTime;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  private DialogTimePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout csTop, @NonNull ConstraintLayout llRoot,
      @NonNull NumberPicker npEndTime, @NonNull NumberPicker npStartTime,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.csTop = csTop;
    this.llRoot = llRoot;
    this.npEndTime = npEndTime;
    this.npStartTime = npStartTime;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root that bind expects; the parent, if any,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_time_picker, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimePickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.ViewIds.cs_top;
      ConstraintLayout csTop = ViewBindings.findChildViewById(rootView, id);
      if (csTop == null) {
        break missingId;
      }

      // No id check here, so id still holds cs_top; a failed cast throws ClassCastException rather
      // than the missing-view error.
      ConstraintLayout llRoot = (ConstraintLayout) rootView;

      id = R.ViewIds.np_end_time;
      NumberPicker npEndTime = ViewBindings.findChildViewById(rootView, id);
      if (npEndTime == null) {
        break missingId;
      }

      id = R.ViewIds.np_start_time;
      NumberPicker npStartTime = ViewBindings.findChildViewById(rootView, id);
      if (npStartTime == null) {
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

      return new DialogTimePickerBinding((ConstraintLayout) rootView, csTop, llRoot, npEndTime,
          npStartTime, tvCancel, tvConfirm);
    }
    // Reached only by a break; id holds the first id whose lookup returned null, and
    // getResourceName throws Resources.NotFoundException if that id does not resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
