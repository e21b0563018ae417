/*
 * Binds the view_new_out_map_user layout, exposing its ConstraintLayout root, an ImageView avatar
 * and an OutMapUserView named dic. Inflation goes through the three-argument inflate, which
 * inflates detached, optionally attaches and then calls bind. bind resolves both children in a
 * fixed order and either builds the binding or throws.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;
import com.dorrerix.sksh.view.OutMapUserView;

public final class ViewNewOutMapUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final OutMapUserView dic;

  private ViewNewOutMapUserBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull OutMapUserView dic) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.dic = dic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewOutMapUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewOutMapUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_new_out_map_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewOutMapUserBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Each lookup stores its id before the check, so the first missing child decides the
      // reported id: with avatar present and dic absent, id holds R.ViewIds.dic at the break.
      ImageView avatar = ViewBindings.findChildViewById(rootView, id = R.ViewIds.avatar);
      if (avatar == null) {
        break missingId;
      }

      // The found view is cast to the assignment's type, so a view with the id dic that is not an
      // OutMapUserView fails with a ClassCastException instead of being reported as missing.
      OutMapUserView dic = ViewBindings.findChildViewById(rootView, id = R.ViewIds.dic);
      if (dic == null) {
        break missingId;
      }

      return new ViewNewOutMapUserBinding((ConstraintLayout) rootView, avatar, dic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
