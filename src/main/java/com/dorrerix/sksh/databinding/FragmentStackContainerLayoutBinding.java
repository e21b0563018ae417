/*
 * Binds the fragment_stack_container_layout layout, which needs no child lookups: its single field
 * is the root ConstraintLayout itself. inflate creates the tree and hands the root to bind, and
 * bind only casts it and stores it twice.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorrerix.sksh.R;

public final class FragmentStackContainerLayoutBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

/**
 * Points to the very same object as rootView, since bind passes one view for both arguments.
 */
@NonNull
public final ConstraintLayout mRoot;

private FragmentStackContainerLayoutBinding(@NonNull ConstraintLayout rootView,
    @NonNull ConstraintLayout mRoot) {
  this.rootView = rootView;
  this.mRoot = mRoot;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentStackContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentStackContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.fragment_stack_container_layout, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

/**
 * Unlike the other bindings, this one looks up no IDs, so a missing view cannot occur. It fails
 * only on a null root or on a root that is not a ConstraintLayout.
 */
@NonNull
public static FragmentStackContainerLayoutBinding bind(@NonNull View rootView) {
  // An explicit check, so a null root throws with the message "rootView" before any cast is
  // attempted.
  if (rootView == null) {
    throw new NullPointerException("rootView");
  }

  // This cast fails with ClassCastException if the layout's root is some other ViewGroup.
  ConstraintLayout mRoot = (ConstraintLayout) rootView;

  return new FragmentStackContainerLayoutBinding((ConstraintLayout) rootView, mRoot);
}
}
