/*
 * Gives typed access to the view_location_point layout: its ConstraintLayout root and one
 * ImageView, bg. The inflate overloads build the root detached, add it to the parent only when
 * asked, then hand it to bind, which is also the entry point for views inflated elsewhere.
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

public final class ViewLocationPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  private ViewLocationPointBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg) {
    this.rootView = rootView;
    this.bg = bg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocationPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLocationPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_location_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLocationPointBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      ImageView bg = ViewBindings.findChildViewById(rootView, id = R.ViewIds.bg);
      if (bg == null) {
        break missingId;
      }

      // The cast runs only after the child was found, so a root that is not a ConstraintLayout
      // fails with a ClassCastException rather than the missing-view error.
      return new ViewLocationPointBinding((ConstraintLayout) rootView, bg);
    }
    // id still holds the id of the lookup that failed, here R.ViewIds.bg, so its resource name
    // ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
