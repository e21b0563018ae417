/*
 * Binds the ten child views of the address_analysis_dialog layout to typed fields. Both inflate
 * overloads inflate the layout and hand the root to bind, which can also be called on a root
 * inflated elsewhere. bind resolves the ids one after another in field order, and it builds the
 * instance only after all ten lookups return a view. Otherwise the id of the first missing view is
 * turned into its resource name and thrown as a NullPointerException.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class AddressAnalysisDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper that still sits in the view tree as a View, so it is looked up by id
   * like the visible views.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView ivLoadingBg;

  @NonNull
  public final ImageView ivLoadingScan;

  /**
   * A nested ConstraintLayout, a separate object from rootView; bind finds it among the root's
   * children.
   */
  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final View splitLine;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvLoadingProgress;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvPercentage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; only bind calls it, after all eleven values, the root included, are known to be
   * non-null.
   */
  private AddressAnalysisDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull ImageView ivLoadingBg, @NonNull ImageView ivLoadingScan,
      @NonNull ConstraintLayout loadingLayout, @NonNull View splitLine, @NonNull TextView tvCancel,
      @NonNull TextView tvLoadingProgress, @NonNull TextView tvMessage,
      @NonNull TextView tvPercentage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.ivLoadingBg = ivLoadingBg;
    this.ivLoadingScan = ivLoadingScan;
    this.loadingLayout = loadingLayout;
    this.splitLine = splitLine;
    this.tvCancel = tvCancel;
    this.tvLoadingProgress = tvLoadingProgress;
    this.tvMessage = tvMessage;
    this.tvPercentage = tvPercentage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressAnalysisDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressAnalysisDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; the root is added to it on the next
    // line when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.address_analysis_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressAnalysisDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several views are missing: with both
      // barrier and tv_cancel absent, only barrier's name appears in the message.
      id = R.ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.ViewIds.iv_loading_bg;
      ImageView ivLoadingBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingBg == null) {
        break missingId;
      }

      id = R.ViewIds.iv_loading_scan;
      ImageView ivLoadingScan = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingScan == null) {
        break missingId;
      }

      // This id is camelCase in R.ViewIds too, so it must match the id spelling in the layout
      // exactly.
      id = R.ViewIds.loadingLayout;
      ConstraintLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.ViewIds.split_line;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.ViewIds.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.ViewIds.tv_loading_progress;
      TextView tvLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingProgress == null) {
        break missingId;
      }

      id = R.ViewIds.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.ViewIds.tv_percentage;
      TextView tvPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentage == null) {
        break missingId;
      }

      // This id keeps its camelCase name tvTitle, unlike tv_title in other layouts. Renaming it in
      // the XML changes R.ViewIds.tvTitle and this line.
      id = R.ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root throws
      // ClassCastException here, after all lookups have succeeded.
      return new AddressAnalysisDialogBinding((ConstraintLayout) rootView, barrier, ivLoadingBg,
          ivLoadingScan, loadingLayout, splitLine, tvCancel, tvLoadingProgress, tvMessage,
          tvPercentage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
