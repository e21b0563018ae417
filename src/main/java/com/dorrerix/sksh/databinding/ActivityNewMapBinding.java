/*
 * Binds the activity_new_map layout, whose root is a ConstraintLayout holding a
 * FragmentContainerView: inflate builds the tree and passes it to bind, which looks up
 * mapContainer and throws with that id's resource name if it is absent.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class ActivityNewMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView mapContainer;

  /**
   * Same object as rootView and getRoot(); bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  private ActivityNewMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView mapContainer, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.mapContainer = mapContainer;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attachment is the explicit addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_new_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.mapContainer;
      FragmentContainerView mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout; findChildViewById
      // cannot return the root, so no search is made.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ActivityNewMapBinding((ConstraintLayout) rootView, mapContainer, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
