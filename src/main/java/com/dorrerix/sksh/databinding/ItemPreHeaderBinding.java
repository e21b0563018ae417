/*
 * Binds the item_pre_header layout, a ConstraintLayout root holding an ImageView named loading.
 * The root is exposed twice, through getRoot and through the public field mRoot. bind sets both
 * from the same view, so either one reaches the header's root.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class ItemPreHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView loading;

  @NonNull
  public final ConstraintLayout mRoot;

  private ItemPreHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView loading,
      @NonNull ConstraintLayout mRoot) {
    this.rootView = rootView;
    this.loading = loading;
    this.mRoot = mRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pre_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.ViewIds.loading;
      // loading is the only child looked up; if it is missing, control skips past the return to
      // the exception that names its id.
      ImageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // mRoot is the root view itself, not a lookup result, so it needs no null check and is
      // always the same object that getRoot returns.
      ConstraintLayout mRoot = (ConstraintLayout) rootView;

      return new ItemPreHeaderBinding((ConstraintLayout) rootView, loading, mRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
