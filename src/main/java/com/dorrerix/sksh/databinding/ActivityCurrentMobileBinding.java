/*
 * Maps a layout with an image view, a text view, a text input and a plain view onto typed fields.
 * inflate builds the tree and passes the root to bind, which looks the four ids up in order. bind
 * constructs the binding only when all four are present; otherwise it throws with the first
 * missing id's resource name. The binding is immutable after construction.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class ActivityCurrentMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatTextView comfirmBtn;

  /**
   * The only input field in this layout; unlike ActivityChangeMobileBinding, there is no captcha
   * input or captcha text view.
   */
  @NonNull
  public final AppCompatEditText etMobile;

  @NonNull
  public final View statusView;

  private ActivityCurrentMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull AppCompatTextView comfirmBtn,
      @NonNull AppCompatEditText etMobile, @NonNull View statusView) {
    this.rootView = rootView;
    this.back = back;
    this.comfirmBtn = comfirmBtn;
    this.etMobile = etMobile;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCurrentMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCurrentMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives this layout's root; attachToParent true with a null
    // parent throws NullPointerException in the next step.
    View root = inflater.inflate(R.layout.activity_current_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCurrentMobileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.ViewIds.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.ViewIds.comfirm_btn;
      AppCompatTextView comfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (comfirmBtn == null) {
        break missingId;
      }

      id = R.ViewIds.et_mobile;
      // With et_mobile missing, back and comfirm_btn have already been found but are discarded,
      // and the message names et_mobile.
      AppCompatEditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.ViewIds.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // Every lookup succeeded; the root cast is the last check that can fail, with
      // ClassCastException.
      return new ActivityCurrentMobileBinding((ConstraintLayout) rootView, back, comfirmBtn,
          etMobile, statusView);
    }
    // Resolves the integer id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
