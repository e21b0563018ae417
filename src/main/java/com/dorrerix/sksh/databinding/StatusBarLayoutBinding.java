/*
 * Binds the status bar layout, whose ConstraintLayout root holds a nested ConstraintLayout and two
 * text views. The one-argument inflate delegates to the three-argument form with no parent. That
 * form inflates the layout detached, optionally adds it to the parent, and then calls bind. bind
 * looks up the three children by id and stores them with the cast root. A missing child ends in a
 * NullPointerException naming its resource, and a root of another type ends in a
 * ClassCastException.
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

public final class StatusBarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id among the root's descendants, so it is a different view from rootView even though
   * both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout statusBarLayout;

  @NonNull
  public final TextView tvStatusBarBtn;

  @NonNull
  public final TextView tvStatusBarText;

  private StatusBarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout statusBarLayout, @NonNull TextView tvStatusBarBtn,
      @NonNull TextView tvStatusBarText) {
    this.rootView = rootView;
    this.statusBarLayout = statusBarLayout;
    this.tvStatusBarBtn = tvStatusBarBtn;
    this.tvStatusBarText = tvStatusBarText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for it, while false keeps the view
    // detached so attaching happens only on request below.
    View root = inflater.inflate(R.layout.status_bar_layout, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusBarLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.status_bar_layout;
      ConstraintLayout statusBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusBarLayout == null) {
        break missingId;
      }

      id = R.ViewIds.tv_status_bar_btn;
      TextView tvStatusBarBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBarBtn == null) {
        break missingId;
      }

      id = R.ViewIds.tv_status_bar_text;
      TextView tvStatusBarText = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBarText == null) {
        break missingId;
      }

      return new StatusBarLayoutBinding((ConstraintLayout) rootView, statusBarLayout,
          tvStatusBarBtn, tvStatusBarText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
