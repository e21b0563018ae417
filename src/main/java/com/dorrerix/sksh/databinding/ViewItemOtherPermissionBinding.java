/*
 * Wraps the view_item_other_permission layout, whose ConstraintLayout root holds one
 * SimplePermissionItemView with the id permission. Both inflate overloads create a detached root,
 * attach it only on request, and pass it to bind. bind finds the child and builds the binding, or
 * throws naming the missing id.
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
import com.dorrerix.sksh.permission.widget.SimplePermissionItemView;

public final class ViewItemOtherPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimplePermissionItemView permission;

  private ViewItemOtherPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimplePermissionItemView permission) {
    this.rootView = rootView;
    this.permission = permission;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemOtherPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated without parent layout parameters and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemOtherPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only supplies layout parameters;
    // the addView below does the attaching and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_item_other_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemOtherPermissionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      SimplePermissionItemView permission = ViewBindings.findChildViewById(rootView, id = R.ViewIds.permission);
      if (permission == null) {
        break missingId;
      }

      return new ViewItemOtherPermissionBinding((ConstraintLayout) rootView, permission);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
