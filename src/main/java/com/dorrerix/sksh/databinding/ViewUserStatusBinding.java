/*
 * Holds typed references to six child views of the view_user_status layout after that layout has
 * been inflated straight into a parent the caller supplies. inflate adds the layout's views to
 * that parent and then hands the parent to bind, so the parent itself becomes the root. bind looks
 * up each child by id in a fixed order and builds the binding only if every one is found.
 * Otherwise it throws, naming the first id that is absent.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class ViewUserStatusBinding implements ViewBinding {
  /**
   * This is the view passed to bind; when the binding is built through inflate, it is the caller's
   * parent rather than a view from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView lastPosition;

  @NonNull
  public final LinearLayout llNoVip;

  @NonNull
  public final ConstraintLayout statusBg;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleTIp;

  private ViewUserStatusBinding(@NonNull View rootView, @NonNull TextView lastPosition,
      @NonNull LinearLayout llNoVip, @NonNull ConstraintLayout statusBg,
      @NonNull TextView subTitle, @NonNull TextView title, @NonNull TextView titleTIp) {
    this.rootView = rootView;
    this.lastPosition = lastPosition;
    this.llNoVip = llNoVip;
    this.statusBg = statusBg;
    this.subTitle = subTitle;
    this.title = title;
    this.titleTIp = titleTIp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A parent is required because the layout is inflated directly into it; this class has no
   * variant that returns a detached root.
   */
  @NonNull
  public static ViewUserStatusBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_user_status, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewUserStatusBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, when a lookup fails and control leaves the block, it
    // still holds that view's id; for example, if llNoVip is absent, id is R.ViewIds.llNoVip and
    // the message names that resource.
    int id;
    missingId: {
      id = R.ViewIds.lastPosition;
      TextView lastPosition = ViewBindings.findChildViewById(rootView, id);
      if (lastPosition == null) {
        break missingId;
      }

      id = R.ViewIds.llNoVip;
      LinearLayout llNoVip = ViewBindings.findChildViewById(rootView, id);
      if (llNoVip == null) {
        break missingId;
      }

      id = R.ViewIds.statusBg;
      ConstraintLayout statusBg = ViewBindings.findChildViewById(rootView, id);
      if (statusBg == null) {
        break missingId;
      }

      id = R.ViewIds.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.ViewIds.titleTIp;
      TextView titleTIp = ViewBindings.findChildViewById(rootView, id);
      if (titleTIp == null) {
        break missingId;
      }

      return new ViewUserStatusBinding(rootView, lastPosition, llNoVip, statusBg, subTitle, title,
          titleTIp);
    }
    // This is reached only through a break, and it turns the resource name of the failing id into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
