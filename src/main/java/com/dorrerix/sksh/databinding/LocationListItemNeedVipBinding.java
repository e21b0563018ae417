/*
 * Wraps a row layout whose root is a ConstraintLayout and whose children are not exposed, so a
 * binding gives access only to that root. Both inflate overloads end in bind, which checks for
 * null and casts the root.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorrerix.sksh.R;

public final class LocationListItemNeedVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LocationListItemNeedVipBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationListItemNeedVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationListItemNeedVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.location_list_item_need_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationListItemNeedVipBinding bind(@NonNull View rootView) {
    // No child ids are looked up, so the only check is that a view was passed at all; the message
    // names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given root is not a ConstraintLayout.
    return new LocationListItemNeedVipBinding((ConstraintLayout) rootView);
  }
}
