/*
 * Binds a layout whose ConstraintLayout root contains an inner ConstraintLayout, an ImageView and
 * a TextView. Both inflate overloads lead into the three-argument form, which inflates without
 * attaching, adds the root to parent if asked, and calls bind. bind finds the three children by ID
 * and throws naming the first one not found.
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

public final class MapviewLeaveInformLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found among the root's descendants by ID, unlike rootView, which is the inflated view itself.
   */
  @NonNull
  public final ConstraintLayout consVip;

  @NonNull
  public final ImageView ivTriangle;

  @NonNull
  public final TextView tvNotificationVip;

  private MapviewLeaveInformLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consVip, @NonNull ImageView ivTriangle,
      @NonNull TextView tvNotificationVip) {
    this.rootView = rootView;
    this.consVip = consVip;
    this.ivTriangle = ivTriangle;
    this.tvNotificationVip = tvNotificationVip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapviewLeaveInformLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapviewLeaveInformLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's root and parent only supplies
    // layout params. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.mapview_leave_inform_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapviewLeaveInformLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The IDs are tried as consVip, ivTriangle, tv_notification_vip. These names mix naming styles
    // and must match R.ViewIds exactly as written, or the lookup fails at compile time.
    missingId: {
      id = R.ViewIds.consVip;
      ConstraintLayout consVip = ViewBindings.findChildViewById(rootView, id);
      if (consVip == null) {
        break missingId;
      }

      id = R.ViewIds.ivTriangle;
      ImageView ivTriangle = ViewBindings.findChildViewById(rootView, id);
      if (ivTriangle == null) {
        break missingId;
      }

      id = R.ViewIds.tv_notification_vip;
      TextView tvNotificationVip = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationVip == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast requires the root to be a
      // ConstraintLayout.
      return new MapviewLeaveInformLayoutBinding((ConstraintLayout) rootView, consVip, ivTriangle,
          tvNotificationVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
