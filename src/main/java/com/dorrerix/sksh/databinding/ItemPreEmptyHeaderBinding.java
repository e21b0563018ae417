/*
 * Binds the item_pre_empty_header layout, which exposes no child views, so the binding carries
 * only its ConstraintLayout root. bind does no id lookups and so can never report a missing view;
 * it fails only on a null view or a root of another type.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorrerix.sksh.R;

public final class ItemPreEmptyHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemPreEmptyHeaderBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreEmptyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreEmptyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pre_empty_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreEmptyHeaderBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not enforced at runtime, and casting null would succeed. This
    // check stops a null caller with an exception naming rootView instead of quietly building a
    // binding around a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemPreEmptyHeaderBinding((ConstraintLayout) rootView);
  }
}
