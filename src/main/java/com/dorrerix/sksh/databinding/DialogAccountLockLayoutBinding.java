/*
 * Wraps the dialog_account_lock_layout view tree and exposes two divider views plus content, lock
 * and unlock text views as final fields under a ConstraintLayout root. Callers either use inflate,
 * which creates the root and defers to bind, or call bind on a tree that is already inflated. In
 * either case every field is non-null once a binding exists, because bind throws instead of
 * returning a partial holder.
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

public final class DialogAccountLockLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final View horDivide;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLock;

  @NonNull
  public final TextView tvUnlock;

  private DialogAccountLockLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull View horDivide, @NonNull TextView tvContent,
      @NonNull TextView tvLock, @NonNull TextView tvUnlock) {
    this.rootView = rootView;
    this.divider = divider;
    this.horDivide = horDivide;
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
  public static DialogAccountLockLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This form yields an unattached root, so the caller must add getRoot() to a window or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountLockLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_account_lock_layout, parent, false);
    // A true flag needs a non-null parent, since addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountLockLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    // The lookups go divider, horDivide, tvContent, tvLock, tvUnlock. The first one that comes
    // back null stores its id and leaves the block, and the remaining lookups are skipped.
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

      return new DialogAccountLockLayoutBinding((ConstraintLayout) rootView, divider, horDivide,
          tvContent, tvLock, tvUnlock);
    }
    // This line is reached only through a break, so id always holds the id of the missing view
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
