/*
 * Binds the banner image layout, whose ConstraintLayout root holds a ViewPager2, an indicator
 * LinearLayout, a close image and a view behind that image. inflate builds the layout detached,
 * adds it to the parent only when asked, and passes it to bind. bind resolves the four children in
 * a fixed order and throws on the first one that is absent. consRoot is not looked up: it is the
 * root itself, so it and getRoot return the same object.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dorrerix.sksh.R;

public final class ViewBannerImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View closeAdBgView;

  /**
   * Same instance as rootView, set from the cast in bind rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout consRoot;

  @NonNull
  public final LinearLayout indicatorLayout;

  @NonNull
  public final ImageView ivCloseAd;

  @NonNull
  public final ViewPager2 viewPager;

  private ViewBannerImageBinding(@NonNull ConstraintLayout rootView, @NonNull View closeAdBgView,
      @NonNull ConstraintLayout consRoot, @NonNull LinearLayout indicatorLayout,
      @NonNull ImageView ivCloseAd, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.closeAdBgView = closeAdBgView;
    this.consRoot = consRoot;
    this.indicatorLayout = indicatorLayout;
    this.ivCloseAd = ivCloseAd;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBannerImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBannerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the check below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_banner_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBannerImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.close_ad_bg_view;
      View closeAdBgView = ViewBindings.findChildViewById(rootView, id);
      if (closeAdBgView == null) {
        break missingId;
      }

      // The root is taken directly because the child search does not match the root itself. This
      // cast throws ClassCastException before the remaining lookups run if the root is not a
      // ConstraintLayout.
      ConstraintLayout consRoot = (ConstraintLayout) rootView;

      id = R.ViewIds.indicatorLayout;
      LinearLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.ViewIds.iv_close_ad;
      ImageView ivCloseAd = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseAd == null) {
        break missingId;
      }

      id = R.ViewIds.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ViewBannerImageBinding((ConstraintLayout) rootView, closeAdBgView, consRoot,
          indicatorLayout, ivCloseAd, viewPager);
    }
    // id still holds the last id that was set, which is the one whose lookup failed. For example,
    // if the first lookup fails, the message carries a name ending in close_ad_bg_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
