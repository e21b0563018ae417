/*
 * Exposes bg and num from the view_static_marker_layout layout, whose views inflate places
 * directly into a parent that then serves as the binding's root. bind searches that root for bg
 * and then num, and throws naming the first missing id.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class ViewStaticMarkerLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final TextView num;

  private ViewStaticMarkerLayoutBinding(@NonNull View rootView, @NonNull ImageView bg,
      @NonNull TextView num) {
    this.rootView = rootView;
    this.bg = bg;
    this.num = num;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStaticMarkerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A null parent is rejected up front because the two-argument inflate below attaches into it,
    // and bind is then called on it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_static_marker_layout, parent);
    // bind receives parent rather than a newly inflated view, so getRoot returns the caller's own
    // ViewGroup.
    return bind(parent);
  }

  @NonNull
  public static ViewStaticMarkerLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      ImageView bg = ViewBindings.findChildViewById(rootView, id = R.ViewIds.bg);
      if (bg == null) {
        break missingId;
      }

      // num is looked up only after bg is found, so with both absent the message names bg.
      TextView num = ViewBindings.findChildViewById(rootView, id = R.ViewIds.num);
      if (num == null) {
        break missingId;
      }

      return new ViewStaticMarkerLayoutBinding(rootView, bg, num);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
