/*
 * Wraps the view_user_top_online layout, whose root must be a ConstraintLayout, and exposes its
 * six child views as final fields. Both inflate overloads end in bind, which resolves the children
 * by id in declaration order. It either returns a complete binding or throws with the name of the
 * first id it could not find. The one-argument inflate produces a detached root that the caller
 * places.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class ViewUserTopOnlineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View clickArea;

  @NonNull
  public final ImageView ivGo;

  @NonNull
  public final ImageView ivLocationState;

  @NonNull
  public final Group locationStateGroup;

  @NonNull
  public final TextView tvLocationState;

  @NonNull
  public final TextView tvNameOnline;

  private ViewUserTopOnlineBinding(@NonNull ConstraintLayout rootView, @NonNull View clickArea,
      @NonNull ImageView ivGo, @NonNull ImageView ivLocationState,
      @NonNull Group locationStateGroup, @NonNull TextView tvLocationState,
      @NonNull TextView tvNameOnline) {
    this.rootView = rootView;
    this.clickArea = clickArea;
    this.ivGo = ivGo;
    this.ivLocationState = ivLocationState;
    this.locationStateGroup = locationStateGroup;
    this.tvLocationState = tvLocationState;
    this.tvNameOnline = tvNameOnline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the detached form: with no parent, the root gets no layout parameters from a container
   * and is not added anywhere.
   */
  @NonNull
  public static ViewUserTopOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserTopOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Passing parent
    // still lets the inflater produce layout parameters for that parent, and the explicit addView
    // below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_user_top_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserTopOnlineBinding bind(@NonNull View rootView) {
    // id holds the most recent id tried, so the code after the labelled block can report which
    // view was absent.
    int id;
    missingId: {
      id = R.ViewIds.click_area;
      View clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      id = R.ViewIds.iv_go;
      ImageView ivGo = ViewBindings.findChildViewById(rootView, id);
      if (ivGo == null) {
        break missingId;
      }

      id = R.ViewIds.iv_location_state;
      ImageView ivLocationState = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationState == null) {
        break missingId;
      }

      id = R.ViewIds.location_state_group;
      Group locationStateGroup = ViewBindings.findChildViewById(rootView, id);
      if (locationStateGroup == null) {
        break missingId;
      }

      id = R.ViewIds.tv_location_state;
      TextView tvLocationState = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationState == null) {
        break missingId;
      }

      id = R.ViewIds.tv_name_online;
      TextView tvNameOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvNameOnline == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type raises
      // ClassCastException here, after all children were found.
      return new ViewUserTopOnlineBinding((ConstraintLayout) rootView, clickArea, ivGo,
          ivLocationState, locationStateGroup, tvLocationState, tvNameOnline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
