/*
 * Binds the annotation_user_online_view layout to a holder for its markerBg image. Like the other
 * bindings, inflate adds the layout's views directly into the given parent and binds that parent,
 * so getRoot is the parent, not a separate view. bind either returns a holder with markerBg set or
 * throws, so the field is never null on a live instance.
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

public final class AnnotationUserOnlineViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView markerBg;

  private AnnotationUserOnlineViewBinding(@NonNull View rootView, @NonNull ImageView markerBg) {
    this.rootView = rootView;
    this.markerBg = markerBg;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnotationUserOnlineViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Because the annotation is only a hint, a null parent is rejected here with an exception
    // naming the argument. It is rejected before the inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.annotation_user_online_view, parent);
    // Searching from the parent works because the inflated children were just attached beneath it.
    return bind(parent);
  }

  @NonNull
  public static AnnotationUserOnlineViewBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    missingId: {
      // When a view with this id exists but is not an ImageView, the assignment throws a
      // ClassCastException rather than reaching the missing-view path.
      ImageView markerBg = ViewBindings.findChildViewById(rootView, R.ViewIds.marker_bg);
      if (markerBg == null) {
        id = R.ViewIds.marker_bg;
        break missingId;
      }

      return new AnnotationUserOnlineViewBinding(rootView, markerBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
