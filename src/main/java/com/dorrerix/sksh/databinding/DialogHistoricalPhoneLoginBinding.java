/*
 * Binds the dialog_historical_phone_login layout: an action area, a divider and two text views
 * inside a ConstraintLayout root. Callers either inflate through one of the two inflate methods or
 * hand an existing root to bind. bind checks the four views in order and stops at the first one
 * that is missing.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class DialogHistoricalPhoneLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout actionArea;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView loginNow;

  @NonNull
  public final TextView message;

  private DialogHistoricalPhoneLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout actionArea, @NonNull View divider, @NonNull TextView loginNow,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.actionArea = actionArea;
    this.divider = divider;
    this.loginNow = loginNow;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHistoricalPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHistoricalPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. The view is added to parent only when the
    // caller asks for it.
    View root = inflater.inflate(R.layout.dialog_historical_phone_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHistoricalPhoneLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.action_area;
      FrameLayout actionArea = ViewBindings.findChildViewById(rootView, id);
      if (actionArea == null) {
        break missingId;
      }

      // Bound as a plain View, so a view of any class with this ID passes the lookup.
      id = R.ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.ViewIds.login_now;
      TextView loginNow = ViewBindings.findChildViewById(rootView, id);
      if (loginNow == null) {
        break missingId;
      }

      id = R.ViewIds.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other class fails here with a
      // ClassCastException, not with the missing-view exception.
      return new DialogHistoricalPhoneLoginBinding((ConstraintLayout) rootView, actionArea, divider,
          loginNow, message);
    }
    // If login_now is absent, for example, id still holds that ID, and the message names
    // login_now.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
