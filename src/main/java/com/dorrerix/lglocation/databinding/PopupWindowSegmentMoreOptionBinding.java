/*
 * Wraps the popup_window_segment_more_option layout in an object that holds its root
 * ConstraintLayout and five TextView children as final fields. Callers inflate the layout with one
 * of the inflate overloads, which end in bind, or pass an already inflated root straight to bind.
 * bind looks the children up by ID in a fixed order, so a returned binding has every child field
 * non-null.
 */
package com.dorrerix.lglocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.lglocation.R;

public final class PopupWindowSegmentMoreOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvColTrack;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvMergeNext;

  @NonNull
  public final TextView tvMergePre;

  @NonNull
  public final TextView tvShare;

  /**
   * Private, so instances come only out of bind, after every lookup has succeeded.
   */
  private PopupWindowSegmentMoreOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvColTrack, @NonNull TextView tvDelete, @NonNull TextView tvMergeNext,
      @NonNull TextView tvMergePre, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.tvColTrack = tvColTrack;
    this.tvDelete = tvDelete;
    this.tvMergeNext = tvMergeNext;
    this.tvMergePre = tvMergePre;
    this.tvShare = tvShare;
  }

  /**
   * Narrows the ViewBinding return type, so callers get the root as a ConstraintLayout without a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowSegmentMoreOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowSegmentMoreOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent while the adding is left to the next step. attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.popup_window_segment_more_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowSegmentMoreOptionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.tvColTrack;
      TextView tvColTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvColTrack == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_merge_next;
      TextView tvMergeNext = ViewBindings.findChildViewById(rootView, id);
      if (tvMergeNext == null) {
        break missingId;
      }

      id = R.id.tv_merge_pre;
      TextView tvMergePre = ViewBindings.findChildViewById(rootView, id);
      if (tvMergePre == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new PopupWindowSegmentMoreOptionBinding((ConstraintLayout) rootView, tvColTrack,
          tvDelete, tvMergeNext, tvMergePre, tvShare);
    }
    // Reached only through a break, with id still holding the lookup that failed. If tv_delete and
    // tv_share are both missing, the lookups stop at tv_delete and only that name, in
    // package:type/entry form, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
