/*
 * Gives typed access to the view_original_point layout, a ConstraintLayout root with one
 * ImageView, bg. Callers either inflate through one of the two inflate overloads, which both end
 * in bind, or call bind on a root they already have.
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

public final class ViewOriginalPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  private ViewOriginalPointBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg) {
    this.rootView = rootView;
    this.bg = bg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOriginalPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout parameters from the
    // layout file are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOriginalPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_original_point, parent, false);
    // attachToParent needs a non-null parent; the addView is done here rather than by the
    // inflater, and the root reaches bind either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOriginalPointBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      ImageView bg = ViewBindings.findChildViewById(rootView, id = R.ViewIds.bg);
      if (bg == null) {
        break missingId;
      }

      return new ViewOriginalPointBinding((ConstraintLayout) rootView, bg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
