/*
 * Binds the widget_friend_electricty layout, whose RelativeLayout root is exposed twice: through
 * getRoot via the private rootLayout, and as the public field rootView. bind looks up ivIcon,
 * llIcon, tvBettery and tvName by id. It fills the rootView field by casting the passed view, with
 * no lookup. It throws with the resource name of the first id it fails to find.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class WidgetFriendElectrictyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llIcon;

  /**
   * Holds the same object as rootLayout, since bind fills both from the view it is given.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvBettery;

  @NonNull
  public final TextView tvName;

  private WidgetFriendElectrictyBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView ivIcon, @NonNull LinearLayout llIcon, @NonNull RelativeLayout rootView,
      @NonNull TextView tvBettery, @NonNull TextView tvName) {
    this.rootLayout = rootLayout;
    this.ivIcon = ivIcon;
    this.llIcon = llIcon;
    this.rootView = rootView;
    this.tvBettery = tvBettery;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static WidgetFriendElectrictyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFriendElectrictyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_friend_electricty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFriendElectrictyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.ViewIds.llIcon;
      LinearLayout llIcon = ViewBindings.findChildViewById(rootView, id);
      if (llIcon == null) {
        break missingId;
      }

      // This is not found by id: it is the argument itself, cast so it can fill the public
      // rootView field. If the root is not a RelativeLayout, the cast throws ClassCastException
      // before the later lookups run.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.ViewIds.tvBettery;
      TextView tvBettery = ViewBindings.findChildViewById(rootView, id);
      if (tvBettery == null) {
        break missingId;
      }

      id = R.ViewIds.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The first argument becomes rootLayout and rootView_ becomes the rootView field, so both
      // hold the same view.
      return new WidgetFriendElectrictyBinding((RelativeLayout) rootView, ivIcon, llIcon, rootView_,
          tvBettery, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
