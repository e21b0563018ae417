/*
 * Binds the annotation_user_baterry layout to a holder that exposes its single BatteryView. The
 * inflate method inflates the layout straight into the caller's parent and then calls bind on that
 * same parent, so the parent becomes the root. bind fails with a NullPointerException that names
 * the missing id when no battery view is found under the root.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;
import com.dorrerix.sksh.view.BatteryView;

public final class AnnotationUserBaterryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BatteryView battery;

  private AnnotationUserBaterryBinding(@NonNull View rootView, @NonNull BatteryView battery) {
    this.rootView = rootView;
    this.battery = battery;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnotationUserBaterryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this explicit test stops a null parent before any
    // inflation work is done.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.annotation_user_baterry, parent);
    // The parent itself is bound, not a newly inflated view, so getRoot hands back the caller's
    // own ViewGroup.
    return bind(parent);
  }

  @NonNull
  public static AnnotationUserBaterryBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    missingId: {
      BatteryView battery = ViewBindings.findChildViewById(rootView, R.ViewIds.battery);
      if (battery == null) {
        id = R.ViewIds.battery;
        break missingId;
      }

      return new AnnotationUserBaterryBinding(rootView, battery);
    }
    // Turning the integer id into its resource name makes the message readable instead of showing
    // a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
