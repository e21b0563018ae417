/*
 * Holds the subtitle and title TextViews of the view_permission_resource_header layout together
 * with its ConstraintLayout root. Every inflate path goes through bind, which resolves subtitle
 * and then title. It builds the binding only when both exist, and otherwise throws with the name
 * of the first missing id.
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

public final class ViewPermissionResourceHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ViewPermissionResourceHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPermissionResourceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPermissionResourceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only provides layout parameters for the root; attaching waits for the check
    // below, which calls addView on parent and so needs it to be non-null.
    View root = inflater.inflate(R.layout.view_permission_resource_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPermissionResourceHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      TextView subtitle = ViewBindings.findChildViewById(rootView, id = R.ViewIds.subtitle);
      if (subtitle == null) {
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, id = R.ViewIds.title);
      if (title == null) {
        break missingId;
      }

      // Because the cast follows both lookups, a root that is not a ConstraintLayout yields a
      // ClassCastException even when subtitle and title exist.
      return new ViewPermissionResourceHeaderBinding((ConstraintLayout) rootView, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
