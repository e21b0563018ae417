/*
 * Binds the no-VIP layout by holding typed references to its seven required child views, among
 * them a Lottie animation view and a ConstraintLayout Group helper. inflate builds the view tree
 * and hands its root to bind. bind looks each child up by id in order of id name and returns a
 * binding only when all seven are present; otherwise it throws naming the first missing id.
 * LocationPageItemBinding also calls bind directly on a view that is already inside its own tree.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrerix.sksh.R;

public final class LocationPageVipBinding implements ViewBinding {
  /**
   * The view passed to bind, returned unchanged by getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBeVip;

  @NonNull
  public final LottieAnimationView btnBeVipLottie;

  @NonNull
  public final ConstraintLayout btnGroup;

  /**
   * A constraint helper fetched by id just like the visible views, so the layout must declare it
   * for bind to succeed.
   */
  @NonNull
  public final Group lottieGroup;

  @NonNull
  public final TextView lottieText;

  @NonNull
  public final ImageView notVipFuzzy;

  @NonNull
  public final TextView tvVipTips;

  private LocationPageVipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnBeVip,
      @NonNull LottieAnimationView btnBeVipLottie, @NonNull ConstraintLayout btnGroup,
      @NonNull Group lottieGroup, @NonNull TextView lottieText, @NonNull ImageView notVipFuzzy,
      @NonNull TextView tvVipTips) {
    this.rootView = rootView;
    this.btnBeVip = btnBeVip;
    this.btnBeVipLottie = btnBeVipLottie;
    this.btnGroup = btnGroup;
    this.lottieGroup = lottieGroup;
    this.lottieText = lottieText;
    this.notVipFuzzy = notVipFuzzy;
    this.tvVipTips = tvVipTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout parameters from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static LocationPageVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach false and then calling addView leaves the same root either way, so bind
   * always receives the layout's own root; attachToParent true needs a non-null parent.
   */
  @NonNull
  public static LocationPageVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.location_page_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationPageVipBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // Lookups stop at the first gap, so when several views are missing only the earliest in this
    // order is reported.
    missingId: {
      id = R.ViewIds.btn_be_vip;
      TextView btnBeVip = ViewBindings.findChildViewById(rootView, id);
      if (btnBeVip == null) {
        break missingId;
      }

      id = R.ViewIds.btn_be_vip_lottie;
      LottieAnimationView btnBeVipLottie = ViewBindings.findChildViewById(rootView, id);
      if (btnBeVipLottie == null) {
        break missingId;
      }

      id = R.ViewIds.btn_group;
      ConstraintLayout btnGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnGroup == null) {
        break missingId;
      }

      id = R.ViewIds.lottie_group;
      Group lottieGroup = ViewBindings.findChildViewById(rootView, id);
      if (lottieGroup == null) {
        break missingId;
      }

      id = R.ViewIds.lottie_text;
      TextView lottieText = ViewBindings.findChildViewById(rootView, id);
      if (lottieText == null) {
        break missingId;
      }

      id = R.ViewIds.not_vip_fuzzy;
      ImageView notVipFuzzy = ViewBindings.findChildViewById(rootView, id);
      if (notVipFuzzy == null) {
        break missingId;
      }

      id = R.ViewIds.tv_vip_tips;
      TextView tvVipTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTips == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException after
      // all seven lookups have succeeded.
      return new LocationPageVipBinding((ConstraintLayout) rootView, btnBeVip, btnBeVipLottie,
          btnGroup, lottieGroup, lottieText, notVipFuzzy, tvVipTips);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
