/*
 * Binds the views of the address_add_activity layout to typed fields so callers reach them without
 * repeated lookups. A caller either inflates the layout through an inflate overload, which ends in
 * bind, or passes an already inflated root straight to bind. bind looks up eight child views by id
 * in a fixed order and builds the instance only when every one is found. The first missing id
 * stops the lookups and surfaces as a NullPointerException that names that resource.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class AddressAddActivityBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; bind casts the root to ConstraintLayout, so a
   * layout whose root is another class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View addressBgView;

  @NonNull
  public final TextView deleteBtn;

  @NonNull
  public final EditText et;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final View statusView;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to get an instance; it stores the views as given without
   * checking them, because bind has already rejected any null.
   */
  private AddressAddActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull View addressBgView, @NonNull TextView deleteBtn, @NonNull EditText et,
      @NonNull ImageView ivBack, @NonNull View statusView, @NonNull TextView tvFinish,
      @NonNull TextView tvLocation, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.addressBgView = addressBgView;
    this.deleteBtn = deleteBtn;
    this.et = et;
    this.ivBack = ivBack;
    this.statusView = statusView;
    this.tvFinish = tvFinish;
    this.tvLocation = tvLocation;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressAddActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no ViewGroup to build the root's layout params from, so
    // layout_ attributes on the XML root are not turned into params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressAddActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from it without
    // adding the root; attaching happens by hand next, and then parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.address_add_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressAddActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      id = R.ViewIds.address_bg_view;
      View addressBgView = ViewBindings.findChildViewById(rootView, id);
      if (addressBgView == null) {
        break missingId;
      }

      id = R.ViewIds.delete_btn;
      TextView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.ViewIds.et;
      EditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.ViewIds.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.ViewIds.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.ViewIds.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AddressAddActivityBinding((ConstraintLayout) rootView, addressBgView, deleteBtn,
          et, ivBack, statusView, tvFinish, tvLocation, tvTitle);
    }
    // Example: with every view present except tv_finish, the block breaks after the status_view
    // check with id equal to R.ViewIds.tv_finish, and the message ends with a name of the form
    // package:id/tv_finish.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
