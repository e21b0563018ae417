/*
 * Holds typed references to the three named children of the fragment_panorama layout and to its
 * ConstraintLayout root. The inflate overloads inflate the layout and hand its root to bind. bind
 * checks jumpPano, jumpText and panoramaContent in that order and throws with the ID of the first
 * one it cannot find.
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

import com.lihang.ShadowLayout;
import com.dorrerix.sksh.R;

public final class FragmentPanoramaBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final ShadowLayout jumpPano;

@NonNull
public final TextView jumpText;

@NonNull
public final ShadowLayout panoramaContent;

private FragmentPanoramaBinding(@NonNull ConstraintLayout rootView,
    @NonNull ShadowLayout jumpPano, @NonNull TextView jumpText,
    @NonNull ShadowLayout panoramaContent) {
  this.rootView = rootView;
  this.jumpPano = jumpPano;
  this.jumpText = jumpText;
  this.panoramaContent = panoramaContent;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentPanoramaBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

/**
 * Uses parent only for LayoutParams during inflation; it is attached only when attachToParent is
 * true, and then parent must not be null.
 */
@NonNull
public static FragmentPanoramaBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.fragment_panorama, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

/**
 * The root must be a ConstraintLayout, and it must contain views with all three IDs. Otherwise the
 * call ends in ClassCastException or in the NullPointerException below.
 */
@NonNull
public static FragmentPanoramaBinding bind(@NonNull View rootView) {
  // Any missing child view breaks out to the exception below with its ID.
  int id;
  missingId: {
    id = R.ViewIds.jumpPano;
    ShadowLayout jumpPano = ViewBindings.findChildViewById(rootView, id);
    if (jumpPano == null) {
      break missingId;
    }

    id = R.ViewIds.jumpText;
    TextView jumpText = ViewBindings.findChildViewById(rootView, id);
    if (jumpText == null) {
      break missingId;
    }

    id = R.ViewIds.panoramaContent;
    ShadowLayout panoramaContent = ViewBindings.findChildViewById(rootView, id);
    if (panoramaContent == null) {
      break missingId;
    }

    // jumpPano and panoramaContent share the ShadowLayout type, but they are looked up under
    // separate IDs, so each field gets its own view.
    return new FragmentPanoramaBinding((ConstraintLayout) rootView, jumpPano, jumpText,
        panoramaContent);
  }
  // Turns the int ID left over from the failed lookup into its resource name for the message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
