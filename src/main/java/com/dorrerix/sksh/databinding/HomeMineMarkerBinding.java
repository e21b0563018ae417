/*
 * Binds home_mine_marker, a ConstraintLayout root with one required ImageView, circle_accuracy.
 * inflate builds the tree, adds it to a parent only when asked, and passes it to bind. bind looks
 * up that single view and casts the root before building the binding.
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

public final class HomeMineMarkerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView circleAccuracy;

  private HomeMineMarkerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView circleAccuracy) {
    this.rootView = rootView;
    this.circleAccuracy = circleAccuracy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMineMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeMineMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the new view, not the parent, is what gets bound. addView below does any
    // attaching.
    View root = inflater.inflate(R.layout.home_mine_marker, parent, false);
    // If this is true with a null parent, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMineMarkerBinding bind(@NonNull View rootView) {
    // With only one lookup, the exception below always names circle_accuracy when it is reached.
    int id;
    missingId: {
      id = R.ViewIds.circle_accuracy;
      ImageView circleAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (circleAccuracy == null) {
        break missingId;
      }

      // If circle_accuracy is found but the root is not a ConstraintLayout, this cast throws
      // ClassCastException instead.
      return new HomeMineMarkerBinding((ConstraintLayout) rootView, circleAccuracy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
