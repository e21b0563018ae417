/*
 * Binds the fragment_permission_notification layout: its ConstraintLayout root plus six named
 * children, including a RecyclerView and a nested ConstraintLayout. inflate creates the tree and
 * passes it to bind. bind looks up each ID in the order jump, nextStep, nextStepParent,
 * permissions, subtitle, title, and it returns a binding only when all six are present. If any is
 * absent, it throws an exception naming that ID, and the caller gets no binding.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class FragmentPermissionNotificationBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final TextView jump;

@NonNull
public final TextView nextStep;

/**
 * A separate ConstraintLayout child found by its own ID; it is not the root, which stays in
 * rootView.
 */
@NonNull
public final ConstraintLayout nextStepParent;

/**
 * Only the RecyclerView widget is bound here. Its adapter and layout manager are not set anywhere
 * in this code, so the caller must supply them before it shows any items.
 */
@NonNull
public final RecyclerView permissions;

@NonNull
public final TextView subtitle;

@NonNull
public final TextView title;

private FragmentPermissionNotificationBinding(@NonNull ConstraintLayout rootView,
    @NonNull TextView jump, @NonNull TextView nextStep,
    @NonNull ConstraintLayout nextStepParent, @NonNull RecyclerView permissions,
    @NonNull TextView subtitle, @NonNull TextView title) {
  this.rootView = rootView;
  this.jump = jump;
  this.nextStep = nextStep;
  this.nextStepParent = nextStepParent;
  this.permissions = permissions;
  this.subtitle = subtitle;
  this.title = title;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentPermissionNotificationBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

/**
 * If attachToParent is true, parent must be non-null; when it is false, parent only supplies
 * LayoutParams and the caller attaches the root later.
 */
@NonNull
public static FragmentPermissionNotificationBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.fragment_permission_notification, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

/**
 * Each ID is resolved under the given root only, so the same ID name used in another layout does
 * not interfere here.
 */
@NonNull
public static FragmentPermissionNotificationBinding bind(@NonNull View rootView) {
  // Any missing child view breaks out to the exception below with its ID.
  int id;
  missingId: {
    id = R.ViewIds.jump;
    TextView jump = ViewBindings.findChildViewById(rootView, id);
    if (jump == null) {
      break missingId;
    }

    id = R.ViewIds.nextStep;
    TextView nextStep = ViewBindings.findChildViewById(rootView, id);
    if (nextStep == null) {
      break missingId;
    }

    id = R.ViewIds.nextStepParent;
    ConstraintLayout nextStepParent = ViewBindings.findChildViewById(rootView, id);
    if (nextStepParent == null) {
      break missingId;
    }

    id = R.ViewIds.permissions;
    // If a view under this ID is not a RecyclerView, the assignment throws ClassCastException
    // rather than breaking to the missing-view message.
    RecyclerView permissions = ViewBindings.findChildViewById(rootView, id);
    if (permissions == null) {
      break missingId;
    }

    id = R.ViewIds.subtitle;
    TextView subtitle = ViewBindings.findChildViewById(rootView, id);
    if (subtitle == null) {
      break missingId;
    }

    id = R.ViewIds.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      break missingId;
    }

    // Needs the root to be a ConstraintLayout. The root and the nextStepParent child are two
    // separate fields, even though they share a type.
    return new FragmentPermissionNotificationBinding((ConstraintLayout) rootView, jump, nextStep,
        nextStepParent, permissions, subtitle, title);
  }
  // Builds the message from the ID that failed; for example, if title is absent, the message ends
  // in its ".../id/title" resource name.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
