/*
 * Wraps the dialog_change_location_mode layout so callers reach its root ConstraintLayout and four
 * TextViews as typed fields. Both inflate overloads end in bind, which looks up each child by id
 * and either builds the binding or throws an error naming the first view it could not find.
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

import com.dorrerix.sksh.R;

public final class DialogChangeLocationModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView heightAcc;

  @NonNull
  public final TextView saveBat;

  @NonNull
  public final TextView title;

  /**
   * Private so instances only come from bind, which passes a found view for every argument; that
   * is what keeps each public field non-null.
   */
  private DialogChangeLocationModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull TextView heightAcc, @NonNull TextView saveBat,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.heightAcc = heightAcc;
    this.saveBat = saveBat;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeLocationModeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no parent-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeLocationModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, because the parent here only
    // supplies layout params and attachment happens through addView below; attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_change_location_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeLocationModeBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id still set.
    int id;
    missingId: {
      // Lookups run in the order content, heightAcc, saveBat, title; if saveBat is absent, the
      // block exits with id equal to R.ViewIds.saveBat and title is never searched.
      id = R.ViewIds.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.ViewIds.heightAcc;
      TextView heightAcc = ViewBindings.findChildViewById(rootView, id);
      if (heightAcc == null) {
        break missingId;
      }

      id = R.ViewIds.saveBat;
      TextView saveBat = ViewBindings.findChildViewById(rootView, id);
      if (saveBat == null) {
        break missingId;
      }

      id = R.ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the layout is not a ConstraintLayout.
      return new DialogChangeLocationModeBinding((ConstraintLayout) rootView, content, heightAcc,
          saveBat, title);
    }
    // getResourceName turns the int id into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
