/*
 * Binds the wx_pay_entry layout, whose root is a LinearLayout, and exposes no child views; inflate
 * creates the view and bind wraps it for getRoot.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorrerix.sksh.R;

public final class WxPayEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private WxPayEntryBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WxPayEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WxPayEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wx_pay_entry, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent set, so the parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WxPayEntryBinding bind(@NonNull View rootView) {
    // Explicit check because Java callers can ignore the NonNull annotation; the message names the
    // argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast.
    return new WxPayEntryBinding((LinearLayout) rootView);
  }
}
