/*
 * Binds the fragment_stack_base_layout layout, whose ConstraintLayout root contains one
 * FragmentContainerView. inflate creates the tree and passes it to bind. bind returns a binding
 * only if the container with ID fragmentContainerView exists, and throws naming that ID otherwise.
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

public final class FragmentStackBaseLayoutBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final FragmentContainerView fragmentContainerView;

private FragmentStackBaseLayoutBinding(@NonNull ConstraintLayout rootView,
    @NonNull FragmentContainerView fragmentContainerView) {
  this.rootView = rootView;
  this.fragmentContainerView = fragmentContainerView;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentStackBaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

/**
 * When attachToParent is true, parent must be non-null, because it receives addView. When it is
 * false, parent shapes only the root's LayoutParams.
 */
@NonNull
public static FragmentStackBaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.fragment_stack_base_layout, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

/**
 * The root must be a ConstraintLayout, and a view under the fragmentContainerView ID must be a
 * FragmentContainerView. Otherwise this call throws, with ClassCastException for a wrong type.
 */
@NonNull
public static FragmentStackBaseLayoutBinding bind(@NonNull View rootView) {
  // A missing child view breaks out to the exception below with its ID.
  int id;
  missingId: {
    id = R.ViewIds.fragmentContainerView;
    FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
    if (fragmentContainerView == null) {
      break missingId;
    }

    // Reached only when the lookup returned non-null, so the field is never null.
    return new FragmentStackBaseLayoutBinding((ConstraintLayout) rootView, fragmentContainerView);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
