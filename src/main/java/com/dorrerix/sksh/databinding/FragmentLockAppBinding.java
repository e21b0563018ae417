/*
 * Binds the fragment_lock_app layout to typed references for its root ConstraintLayout, one
 * ImageView, one LinearLayout and five TextViews. Inflation creates the view tree and passes it to
 * bind, which resolves the seven children in declaration order. The binding is built only when all
 * seven are present.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class FragmentLockAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGif;

  @NonNull
  public final TextView lastStep;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView settingFinish;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  /**
   * Private, so every instance comes from bind with all seven views already checked for null.
   */
  private FragmentLockAppBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivGif,
      @NonNull TextView lastStep, @NonNull LinearLayout llBottom,
      @NonNull TextView settingFinish, @NonNull TextView tvTitle, @NonNull TextView tvTitle2,
      @NonNull TextView tvTitle3) {
    this.rootView = rootView;
    this.ivGif = ivGif;
    this.lastStep = lastStep;
    this.llBottom = llBottom;
    this.settingFinish = settingFinish;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLockAppBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent, so no container supplies LayoutParams
    // for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLockAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the root LayoutParams suited to
    // parent. Attachment is then done by addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_lock_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLockAppBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // id is set before each lookup so the failure path can name the missing view.
      id = R.ViewIds.iv_gif;
      ImageView ivGif = ViewBindings.findChildViewById(rootView, id);
      if (ivGif == null) {
        break missingId;
      }

      id = R.ViewIds.lastStep;
      TextView lastStep = ViewBindings.findChildViewById(rootView, id);
      if (lastStep == null) {
        break missingId;
      }

      id = R.ViewIds.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.ViewIds.settingFinish;
      TextView settingFinish = ViewBindings.findChildViewById(rootView, id);
      if (settingFinish == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // Example: if iv_gif through tv_title2 all resolve but tv_title3 does not, id ends as
      // R.ViewIds.tv_title3 and the message ends with id/tv_title3.
      id = R.ViewIds.tv_title3;
      TextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle3 == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout, otherwise ClassCastException
      // is thrown.
      return new FragmentLockAppBinding((ConstraintLayout) rootView, ivGif, lastStep, llBottom,
          settingFinish, tvTitle, tvTitle2, tvTitle3);
    }
    // getResourceName turns the numeric ID into a package:type/name string so the message shows
    // which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
