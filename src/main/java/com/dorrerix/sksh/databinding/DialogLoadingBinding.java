/*
 * Binds the dialog_loading layout: a background view and a ContentLoadingProgressBar inside a
 * ConstraintLayout root. bind checks only two child IDs. The third field is the root itself, so it
 * needs no lookup.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final ContentLoadingProgressBar loadingProgress;

  /**
   * Refers to the same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final ConstraintLayout rlRoot;

  private DialogLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull ContentLoadingProgressBar loadingProgress, @NonNull ConstraintLayout rlRoot) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.loadingProgress = loadingProgress;
    this.rlRoot = rlRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.bg_view;
      // Any view class is accepted here, since the field is a plain View.
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.ViewIds.loading_progress;
      // Must be a ContentLoadingProgressBar, or the typed assignment throws a ClassCastException.
      ContentLoadingProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // Taken from the root instead of a lookup, so id is not changed and a missing-view message
      // can only name bg_view or loading_progress.
      ConstraintLayout rlRoot = (ConstraintLayout) rootView;

      return new DialogLoadingBinding((ConstraintLayout) rootView, bgView, loadingProgress, rlRoot);
    }
    // Reached only when bg_view or loading_progress is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
