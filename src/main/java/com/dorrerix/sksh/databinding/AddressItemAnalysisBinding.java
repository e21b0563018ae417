/*
 * Binds the address_item_analysis layout, whose root is itself exposed as addOftenPlace alongside
 * two child views. inflate builds the layout and calls bind. bind casts the root, looks up iv_add
 * and tv_often_place, and either returns the binding or throws a NullPointerException naming the
 * first id it could not find.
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

public final class AddressItemAnalysisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, so this field and getRoot return one instance.
   */
  @NonNull
  public final ConstraintLayout addOftenPlace;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final TextView tvOftenPlace;

  private AddressItemAnalysisBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addOftenPlace, @NonNull ImageView ivAdd,
      @NonNull TextView tvOftenPlace) {
    this.rootView = rootView;
    this.addOftenPlace = addOftenPlace;
    this.ivAdd = ivAdd;
    this.tvOftenPlace = tvOftenPlace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressItemAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressItemAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachToParent true with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.address_item_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressItemAnalysisBinding bind(@NonNull View rootView) {
    // The root layout itself is the addOftenPlace view.
    ConstraintLayout addOftenPlace = (ConstraintLayout) rootView;

    // A missing view breaks out of the block with its id left in `id`.
    int id;
    // The cast above runs before any lookup, so a root of another class fails with
    // ClassCastException even when both children exist.
    missingId: {
      id = R.ViewIds.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.ViewIds.tv_often_place;
      TextView tvOftenPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvOftenPlace == null) {
        break missingId;
      }

      return new AddressItemAnalysisBinding((ConstraintLayout) rootView, addOftenPlace, ivAdd,
          tvOftenPlace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
