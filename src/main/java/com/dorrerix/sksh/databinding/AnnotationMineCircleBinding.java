/*
 * Binds the single view of the annotation_mine_circle layout after inflating the layout into a
 * caller's parent. getRoot returns that parent, and bind throws with the resource name of
 * circle_accuracy if that view is absent.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class AnnotationMineCircleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView circleAccuracy;

  private AnnotationMineCircleBinding(@NonNull View rootView, @NonNull ImageView circleAccuracy) {
    this.rootView = rootView;
    this.circleAccuracy = circleAccuracy;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnotationMineCircleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check, because @NonNull does not stop a null argument at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.annotation_mine_circle, parent);
    // Binds the parent, since the two-argument inflate placed the layout's views inside it.
    return bind(parent);
  }

  @NonNull
  public static AnnotationMineCircleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.circle_accuracy;
      ImageView circleAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (circleAccuracy == null) {
        break missingId;
      }

      return new AnnotationMineCircleBinding(rootView, circleAccuracy);
    }
    // Reached only when the circle_accuracy lookup, the single id tried, returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
