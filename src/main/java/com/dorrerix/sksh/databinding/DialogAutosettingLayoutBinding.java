/*
 * Holds typed references into the dialog_autosetting_layout tree: two dividers, a title, content
 * text, and lock and unlock text views under a ConstraintLayout root. Every instance is built by
 * bind, whether reached from one of the inflate overloads or called directly. bind validates all
 * six children before the private constructor runs. A missing child ends the process with a
 * NullPointerException naming it, so no holder is created for an incomplete tree.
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

public final class DialogAutosettingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final View horDivide;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLock;

  @NonNull
  public final TextView tvUnlock;

  private DialogAutosettingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull View horDivide, @NonNull TextView title,
      @NonNull TextView tvContent, @NonNull TextView tvLock, @NonNull TextView tvUnlock) {
    this.rootView = rootView;
    this.divider = divider;
    this.horDivide = horDivide;
    this.title = title;
    this.tvContent = tvContent;
    this.tvLock = tvLock;
    this.tvUnlock = tvUnlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAutosettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and false, so the result is always a root that is not yet
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAutosettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument here only informs layout params, because attach is false. The addView
    // below performs the real attachment and fails when parent is null.
    View root = inflater.inflate(R.layout.dialog_autosetting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAutosettingLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    // Checks run divider, horDivide, title, tvContent, tvLock, tvUnlock. For example, if a layout
    // lacks both tvLock and tvUnlock, only tvLock is named.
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

      TextView tvContent = ViewBindings.findChildViewById(rootView, R.ViewIds.tv_content);
      if (tvContent == null) {
        id = R.ViewIds.tv_content;
        break missingId;
      }

      TextView tvLock = ViewBindings.findChildViewById(rootView, R.ViewIds.tv_lock);
      if (tvLock == null) {
        id = R.ViewIds.tv_lock;
        break missingId;
      }

      TextView tvUnlock = ViewBindings.findChildViewById(rootView, R.ViewIds.tv_unlock);
      if (tvUnlock == null) {
        id = R.ViewIds.tv_unlock;
        break missingId;
      }

      // The cast makes getRoot return a ConstraintLayout, and it throws a ClassCastException if
      // the root is of another type.
      return new DialogAutosettingLayoutBinding((ConstraintLayout) rootView, divider, horDivide,
          title, tvContent, tvLock, tvUnlock);
    }
    // id is set on every path into this code, because each break follows an assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
