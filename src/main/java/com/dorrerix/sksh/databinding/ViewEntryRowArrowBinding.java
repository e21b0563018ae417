/*
 * Wraps a layout whose root is a single AppCompatImageView with no child views, so bind does no id
 * lookups and only casts the given view.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.dorrerix.sksh.R;

public final class ViewEntryRowArrowBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  private ViewEntryRowArrowBinding(@NonNull AppCompatImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEntryRowArrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEntryRowArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view is itself the whole layout; attachment to the parent is done by hand below
    // and needs a parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_entry_row_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEntryRowArrowBinding bind(@NonNull View rootView) {
    // With no lookups to fail, a null root is the only failure checked here; a view that is not an
    // AppCompatImageView makes the cast below throw ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewEntryRowArrowBinding((AppCompatImageView) rootView);
  }
}
