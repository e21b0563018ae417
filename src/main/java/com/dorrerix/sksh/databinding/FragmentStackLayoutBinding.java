/*
 * Wraps the views of fragment_stack_layout in typed fields: inflate loads the layout, bind looks
 * up child_content and content by ID and builds the object, and getRoot hands back the top
 * ConstraintLayout. The constructor is private, so bind is the only way to get an instance, and
 * all fields are final.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class FragmentStackLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout childContent;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Holds the same object as rootView, because bind casts the root view itself rather than looking
   * up a child.
   */
  @NonNull
  public final ConstraintLayout mRoot;

  private FragmentStackLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout childContent, @NonNull ConstraintLayout content,
      @NonNull ConstraintLayout mRoot) {
    this.rootView = rootView;
    this.childContent = childContent;
    this.content = content;
    this.mRoot = mRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout parameters are built for it, but attaching is deferred: with
    // attach set to true, LayoutInflater.inflate would return the parent, not the new view that
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_stack_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStackLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id at the first missing view; if both are
    // absent, the message names child_content.
    missingId: {
      id = R.ViewIds.child_content;
      ConstraintLayout childContent = ViewBindings.findChildViewById(rootView, id);
      if (childContent == null) {
        break missingId;
      }

      id = R.ViewIds.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      ConstraintLayout mRoot = (ConstraintLayout) rootView;

      return new FragmentStackLayoutBinding((ConstraintLayout) rootView, childContent, content,
          mRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
