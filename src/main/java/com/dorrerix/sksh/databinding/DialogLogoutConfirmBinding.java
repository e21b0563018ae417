/*
 * Binds the three text views of the dialog_logout_confirm layout, which has a LinearLayout root,
 * to public fields. Both inflate overloads end in bind. bind looks up tv_dismiss, tv_go_hide and
 * tv_logout in that order and throws a NullPointerException naming the first one absent.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class DialogLogoutConfirmBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot; unlike the children, it comes from a cast in bind, not
   * from an id lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDismiss;

  @NonNull
  public final TextView tvGoHide;

  @NonNull
  public final TextView tvLogout;

  private DialogLogoutConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDismiss,
      @NonNull TextView tvGoHide, @NonNull TextView tvLogout) {
    this.rootView = rootView;
    this.tvDismiss = tvDismiss;
    this.tvGoHide = tvGoHide;
    this.tvLogout = tvLogout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogoutConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogoutConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attaching happens afterwards
    // through addView, and only when asked for.
    View root = inflater.inflate(R.layout.dialog_logout_confirm, parent, false);
    // Needs a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, or the cast on return throws ClassCastException after all
   * three lookups have succeeded.
   */
  @NonNull
  public static DialogLogoutConfirmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    missingId: {
      id = R.ViewIds.tv_dismiss;
      TextView tvDismiss = ViewBindings.findChildViewById(rootView, id);
      if (tvDismiss == null) {
        break missingId;
      }

      id = R.ViewIds.tv_go_hide;
      TextView tvGoHide = ViewBindings.findChildViewById(rootView, id);
      if (tvGoHide == null) {
        break missingId;
      }

      id = R.ViewIds.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      return new DialogLogoutConfirmBinding((LinearLayout) rootView, tvDismiss, tvGoHide, tvLogout);
    }
    // Reached only through a break, so id holds the first id that was not found, and its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
