/*
 * Binds a common item row layout, a ConstraintLayout root containing one ImageView and two
 * TextViews. inflate builds the layout detached, attaches it to the parent only on request, and
 * then calls bind. bind finds the more, subtitle and title views in that order and wraps them with
 * the cast root. The first child not found stops binding with a NullPointerException carrying its
 * resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class ViewCommonItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ViewCommonItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView more,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.more = more;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root layout params suited to that parent
    // without adding it; with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.view_common_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommonItemBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks here with id still set to the view that was missing, so exactly
    // one id is reported even if several are absent.
    missingId: {
      id = R.ViewIds.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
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

      // Fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new ViewCommonItemBinding((ConstraintLayout) rootView, more, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
