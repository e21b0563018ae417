/*
 * Gives typed access to the root view of the widget_help layout. inflate builds the view tree and
 * passes it to bind, which casts the root and wraps it, and getRoot hands it back.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorrerix.sksh.R;

public final class WidgetHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Holds the same RelativeLayout instance as root, published as a public field.
   */
  @NonNull
  public final RelativeLayout rootView;

  private WidgetHelpBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout rootView) {
    this.root = root;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static WidgetHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets it supply layout parameters; attaching happens
    // separately below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetHelpBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RelativeLayout rootView_ = (RelativeLayout) rootView;

    return new WidgetHelpBinding((RelativeLayout) rootView, rootView_);
  }
}
