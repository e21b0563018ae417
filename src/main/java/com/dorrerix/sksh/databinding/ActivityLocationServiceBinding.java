/*
 * Holds typed references to the six views of the activity_location_service layout: an image view
 * under iv_map, a plain View under status_view, and text views under tv_help, tv_open,
 * tv_sub_title and tv_title. inflate creates the tree and passes its root to bind. bind looks the
 * views up by id in that order, throws a NullPointerException naming the first one missing, and
 * otherwise builds the binding through the private constructor. It has the same shape as the
 * location-permission binding but inflates a different layout.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

/**
 * Each field is final and assigned once, so the binding belongs to a single inflated tree.
 */
public final class ActivityLocationServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivMap;

  @NonNull
  public final View statusView;

  @NonNull
  public final AppCompatTextView tvHelp;

  @NonNull
  public final AppCompatTextView tvOpen;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances only come from bind after all six lookups succeed.
   */
  private ActivityLocationServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivMap, @NonNull View statusView,
      @NonNull AppCompatTextView tvHelp, @NonNull AppCompatTextView tvOpen,
      @NonNull AppCompatTextView tvSubTitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivMap = ivMap;
    this.statusView = statusView;
    this.tvHelp = tvHelp;
    this.tvOpen = tvOpen;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root layout params from the parent
    // without adding it; addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_location_service, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationServiceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A break carries id, still set to the failed lookup, past the return to the throw below.
    missingId: {
      id = R.ViewIds.iv_map;
      AppCompatImageView ivMap = ViewBindings.findChildViewById(rootView, id);
      if (ivMap == null) {
        break missingId;
      }

      id = R.ViewIds.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_help;
      AppCompatTextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.ViewIds.tv_open;
      AppCompatTextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.ViewIds.tv_sub_title;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every view was found; the cast throws ClassCastException unless the root
      // is a ConstraintLayout.
      return new ActivityLocationServiceBinding((ConstraintLayout) rootView, ivMap, statusView,
          tvHelp, tvOpen, tvSubTitle, tvTitle);
    }
    // Converts the id into its resource name so the message names the missing layout entry, for
    // example tv_sub_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
