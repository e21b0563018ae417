/*
 * Binds the six child views of the dialog_fragment_lasting_ad_dialog layout to public final fields
 * held alongside its ConstraintLayout root. Inflation and binding follow the same path as the
 * other bindings here. inflate builds the tree, and bind looks up bg, go_vip, option, tips_01,
 * tips_02 and watch_video in that order. The private constructor stores them only when all six are
 * present.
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

import com.google.android.material.button.MaterialButton;
import com.dorrerix.sksh.R;

public final class DialogFragmentLastingAdDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView goVip;

  @NonNull
  public final MaterialButton option;

  @NonNull
  public final TextView tips01;

  @NonNull
  public final TextView tips02;

  @NonNull
  public final ImageView watchVideo;

  /**
   * Private, so a binding is obtained only through inflate or bind.
   */
  private DialogFragmentLastingAdDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bg, @NonNull ImageView goVip, @NonNull MaterialButton option,
      @NonNull TextView tips01, @NonNull TextView tips02, @NonNull ImageView watchVideo) {
    this.rootView = rootView;
    this.bg = bg;
    this.goVip = goVip;
    this.option = option;
    this.tips01 = tips01;
    this.tips02 = tips02;
    this.watchVideo = watchVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentLastingAdDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentLastingAdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params here; attaching is done by addView so that
    // the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.dialog_fragment_lasting_ad_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentLastingAdDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out to the exception below, and the first missing view in lookup order
    // is the one reported; for example, when only tips_02 is absent, it is named and watch_video
    // is not searched.
    missingId: {
      id = R.ViewIds.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.ViewIds.go_vip;
      ImageView goVip = ViewBindings.findChildViewById(rootView, id);
      if (goVip == null) {
        break missingId;
      }

      id = R.ViewIds.option;
      MaterialButton option = ViewBindings.findChildViewById(rootView, id);
      if (option == null) {
        break missingId;
      }

      id = R.ViewIds.tips_01;
      TextView tips01 = ViewBindings.findChildViewById(rootView, id);
      if (tips01 == null) {
        break missingId;
      }

      id = R.ViewIds.tips_02;
      TextView tips02 = ViewBindings.findChildViewById(rootView, id);
      if (tips02 == null) {
        break missingId;
      }

      id = R.ViewIds.watch_video;
      ImageView watchVideo = ViewBindings.findChildViewById(rootView, id);
      if (watchVideo == null) {
        break missingId;
      }

      // The view passed to bind must be a ConstraintLayout, or this cast throws ClassCastException
      // even after all six lookups succeeded.
      return new DialogFragmentLastingAdDialogBinding((ConstraintLayout) rootView, bg, goVip,
          option, tips01, tips02, watchVideo);
    }
    // The resource name built from id makes the NullPointerException message name the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
