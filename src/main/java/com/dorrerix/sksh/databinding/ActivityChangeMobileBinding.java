/*
 * Binds six required views of one layout to typed fields. inflate creates the view tree and passes
 * its root to bind. bind looks up each id in turn and constructs the binding only when all six
 * were found. A missing id ends the lookup early and surfaces as an exception naming it, so
 * callers either get a fully populated, immutable binding or none at all.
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

public final class ActivityChangeMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatTextView comfirmBtn;

  /**
   * etCaptcha and etMobile are both AppCompatEditText; the binding stores only view references, so
   * current input is read from these views when needed.
   */
  @NonNull
  public final AppCompatEditText etCaptcha;

  @NonNull
  public final AppCompatEditText etMobile;

  /**
   * Declared as plain View, so any widget class placed under this id satisfies the lookup.
   */
  @NonNull
  public final View statusView;

  @NonNull
  public final AppCompatTextView tvCaptcha;

  private ActivityChangeMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull AppCompatTextView comfirmBtn,
      @NonNull AppCompatEditText etCaptcha, @NonNull AppCompatEditText etMobile,
      @NonNull View statusView, @NonNull AppCompatTextView tvCaptcha) {
    this.rootView = rootView;
    this.back = back;
    this.comfirmBtn = comfirmBtn;
    this.etCaptcha = etCaptcha;
    this.etMobile = etMobile;
    this.statusView = statusView;
    this.tvCaptcha = tvCaptcha;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; a parent, when given, only supplies layout params, and
    // attachToParent must not be true with a null parent.
    View root = inflater.inflate(R.layout.activity_change_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeMobileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.ViewIds.back;
      // Lookups run in field order, so with both et_captcha and et_mobile absent the exception
      // names et_captcha, the first one tried.
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.ViewIds.comfirm_btn;
      AppCompatTextView comfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (comfirmBtn == null) {
        break missingId;
      }

      id = R.ViewIds.et_captcha;
      AppCompatEditText etCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (etCaptcha == null) {
        break missingId;
      }

      id = R.ViewIds.et_mobile;
      AppCompatEditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.ViewIds.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_captcha;
      AppCompatTextView tvCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptcha == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null; a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new ActivityChangeMobileBinding((ConstraintLayout) rootView, back, comfirmBtn,
          etCaptcha, etMobile, statusView, tvCaptcha);
    }
    // id still holds the last id tried, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
