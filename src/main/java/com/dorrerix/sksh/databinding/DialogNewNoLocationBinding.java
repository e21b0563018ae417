/*
 * Binds the dialog_new_no_location layout, a ConstraintLayout root with six text views, to public
 * fields. Both inflate overloads pass the inflated root to bind. bind checks title, tv_cancel,
 * tv_confirm, tvGoWeb, tv_tips01 and tv_tips02 in that order and throws a NullPointerException
 * naming the first one missing. When several are missing, only the earliest in this order is
 * reported.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class DialogNewNoLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvGoWeb;

  @NonNull
  public final TextView tvTips01;

  @NonNull
  public final TextView tvTips02;

  /**
   * Private, so callers get instances only through bind or inflate, after every view has been
   * found.
   */
  private DialogNewNoLocationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvGoWeb,
      @NonNull TextView tvTips01, @NonNull TextView tvTips02) {
    this.rootView = rootView;
    this.title = title;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvGoWeb = tvGoWeb;
    this.tvTips01 = tvTips01;
    this.tvTips02 = tvTips02;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewNoLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewNoLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_new_no_location, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here, since addView is called directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewNoLocationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    missingId: {
      id = R.ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.ViewIds.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.ViewIds.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // This id is written as tvGoWeb rather than in the underscore form of the others; the lookup
      // depends only on the id matching the layout.
      id = R.ViewIds.tvGoWeb;
      TextView tvGoWeb = ViewBindings.findChildViewById(rootView, id);
      if (tvGoWeb == null) {
        break missingId;
      }

      id = R.ViewIds.tv_tips01;
      TextView tvTips01 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips01 == null) {
        break missingId;
      }

      id = R.ViewIds.tv_tips02;
      TextView tvTips02 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips02 == null) {
        break missingId;
      }

      return new DialogNewNoLocationBinding((ConstraintLayout) rootView, title, tvCancel, tvConfirm,
          tvGoWeb, tvTips01, tvTips02);
    }
    // id still holds the value set just before the failing lookup, for example the tv_tips02 id
    // when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
