/*
 * Exposes the dialog_debug_option tree as typed fields: a scan-interval edit text, a divider, a
 * nested ConstraintLayout, a title, cancel and confirm text views and two tips text views, all
 * under a ConstraintLayout root. inflate creates the tree and passes it to bind, which resolves
 * the eight children in a fixed order; the binding exists only if all eight are found, otherwise
 * bind throws naming the first absent one.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class DialogDebugOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText edtScanInterval;

  @NonNull
  public final View horDivide;

  /**
   * A ConstraintLayout found as a child by id, separate from the private root field, so callers
   * can work with that inner group directly.
   */
  @NonNull
  public final ConstraintLayout scanCL;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvTipsScanInterval;

  @NonNull
  public final TextView tvTipsScanMode;

  /**
   * Private; bind is its only caller and supplies all eight found views, which keeps every public
   * field non-null.
   */
  private DialogDebugOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText edtScanInterval, @NonNull View horDivide,
      @NonNull ConstraintLayout scanCL, @NonNull TextView title, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull AppCompatTextView tvTipsScanInterval,
      @NonNull TextView tvTipsScanMode) {
    this.rootView = rootView;
    this.edtScanInterval = edtScanInterval;
    this.horDivide = horDivide;
    this.scanCL = scanCL;
    this.title = title;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTipsScanInterval = tvTipsScanInterval;
    this.tvTipsScanMode = tvTipsScanMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDebugOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root gets no parent layout params until a caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDebugOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent only shapes layout params, and the addView below
    // attaches when requested, which fails with NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.dialog_debug_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDebugOptionBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id still set.
    int id;
    missingId: {
      // Lookup order is edt_scanInterval, hor_divide, scanCL, title, tv_cancel, tv_confirm,
      // tv_tips_scanInterval, tv_tips_scanMode; if scanCL is the first absent one, id is
      // R.ViewIds.scanCL on exit and the five later lookups never run.
      id = R.ViewIds.edt_scanInterval;
      AppCompatEditText edtScanInterval = ViewBindings.findChildViewById(rootView, id);
      if (edtScanInterval == null) {
        break missingId;
      }

      id = R.ViewIds.hor_divide;
      View horDivide = ViewBindings.findChildViewById(rootView, id);
      if (horDivide == null) {
        break missingId;
      }

      // Here a ConstraintLayout child is required, separate from the root that bind casts at the
      // end.
      id = R.ViewIds.scanCL;
      ConstraintLayout scanCL = ViewBindings.findChildViewById(rootView, id);
      if (scanCL == null) {
        break missingId;
      }

      id = R.ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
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

      id = R.ViewIds.tv_tips_scanInterval;
      AppCompatTextView tvTipsScanInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsScanInterval == null) {
        break missingId;
      }

      // The last lookup; reaching the constructor below proves all eight ids were found.
      id = R.ViewIds.tv_tips_scanMode;
      TextView tvTipsScanMode = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsScanMode == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout or ClassCastException is
      // thrown.
      return new DialogDebugOptionBinding((ConstraintLayout) rootView, edtScanInterval, horDivide,
          scanCL, title, tvCancel, tvConfirm, tvTipsScanInterval, tvTipsScanMode);
    }
    // The message names the missing view through its resolved resource name, not its raw int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
