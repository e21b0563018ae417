/*
 * Binds the about screen layout to typed view fields: inflate creates the layout without attaching
 * it, optionally adds it to a parent, and passes it to bind. bind looks up each of nine required
 * children by id and only then calls the private constructor, so a binding exists only when every
 * view was found. A missing view makes bind throw a NullPointerException naming the first absent
 * id.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the view it receives to this
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final View statusView;

  @NonNull
  public final TextView textAd;

  @NonNull
  public final TextView tvPackageDate;

  @NonNull
  public final TextView tvPrivacyAgreement;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView back,
      @NonNull ImageView logo, @NonNull View statusView, @NonNull TextView textAd,
      @NonNull TextView tvPackageDate, @NonNull TextView tvPrivacyAgreement,
      @NonNull AppCompatTextView tvTitle, @NonNull TextView tvUserAgreement,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.back = back;
    this.logo = logo;
    this.statusView = statusView;
    this.textAd = textAd;
    this.tvPackageDate = tvPackageDate;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
    this.tvTitle = tvTitle;
    this.tvUserAgreement = tvUserAgreement;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent here, so the root gets no layout parameters from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching happens below with addView, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a null result that breaks out of this block
    // leaves id naming the missing view; since lookups run in this order, only the first missing
    // one is reported.
    missingId: {
      id = R.ViewIds.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.ViewIds.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.ViewIds.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.ViewIds.text_ad;
      TextView textAd = ViewBindings.findChildViewById(rootView, id);
      if (textAd == null) {
        break missingId;
      }

      id = R.ViewIds.tvPackageDate;
      TextView tvPackageDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageDate == null) {
        break missingId;
      }

      id = R.ViewIds.tv_privacy_agreement;
      TextView tvPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyAgreement == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.ViewIds.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Assumes the layout's root element is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAboutBinding((ConstraintLayout) rootView, back, logo, statusView, textAd,
          tvPackageDate, tvPrivacyAgreement, tvTitle, tvUserAgreement, tvVersion);
    }
    // Example: if only tv_version is absent, the eight earlier lookups succeed, id holds
    // R.ViewIds.tv_version, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
