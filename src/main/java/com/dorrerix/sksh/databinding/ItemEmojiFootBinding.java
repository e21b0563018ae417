/*
 * Binds the item_emoji_foot layout, a ConstraintLayout root with a single ImageView named foot.
 * Callers either inflate a fresh view, optionally attaching it to a parent, or pass an existing
 * view to bind. Both routes check that the ImageView exists before the binding is built.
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

public final class ItemEmojiFootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView foot;

  private ItemEmojiFootBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView foot) {
    this.rootView = rootView;
    this.foot = foot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmojiFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmojiFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_emoji_foot, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly. The one-argument overload passes null together with false, so it never reaches
    // this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmojiFootBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.ViewIds.foot;
      ImageView foot = ViewBindings.findChildViewById(rootView, id);
      if (foot == null) {
        break missingId;
      }

      return new ItemEmojiFootBinding((ConstraintLayout) rootView, foot);
    }
    // id still holds the id whose lookup failed, so the message carries its full resource name in
    // the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
