/*
 * Binds the activity_permission layout, a ConstraintLayout root with a FragmentContainerView and
 * several image, text and layout children, to typed fields. inflate builds the tree and hands it
 * to bind. bind checks each required id in a fixed order and throws with the first missing id's
 * resource name; otherwise it passes all views to the private constructor. The mRoot field is the
 * root itself, so mRoot, rootView and getRoot() all refer to one object.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class ActivityPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout autoSettingGroup;

  @NonNull
  public final ImageView autoStartGoSetting;

  @NonNull
  public final ImageView goSetting;

  /**
   * Filled by casting the root rather than by lookup, so it is always the same instance as the
   * private rootView.
   */
  @NonNull
  public final ConstraintLayout mRoot;

  @NonNull
  public final TextView nextStep;

  @NonNull
  public final ConstraintLayout nextStepParent;

  @NonNull
  public final FragmentContainerView permissionContainer;

  @NonNull
  public final ImageView settingFinish;

  private ActivityPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout autoSettingGroup, @NonNull ImageView autoStartGoSetting,
      @NonNull ImageView goSetting, @NonNull ConstraintLayout mRoot, @NonNull TextView nextStep,
      @NonNull ConstraintLayout nextStepParent,
      @NonNull FragmentContainerView permissionContainer, @NonNull ImageView settingFinish) {
    this.rootView = rootView;
    this.autoSettingGroup = autoSettingGroup;
    this.autoStartGoSetting = autoStartGoSetting;
    this.goSetting = goSetting;
    this.mRoot = mRoot;
    this.nextStep = nextStep;
    this.nextStepParent = nextStepParent;
    this.permissionContainer = permissionContainer;
    this.settingFinish = settingFinish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with no parent, nothing is attached and no parent layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; addView does it instead, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    // Retains the last identifier tried, so the message after the labeled block names the view
    // that was missing rather than giving a generic failure.
    int id;
    missingId: {
      id = R.ViewIds.autoSettingGroup;
      ConstraintLayout autoSettingGroup = ViewBindings.findChildViewById(rootView, id);
      if (autoSettingGroup == null) {
        break missingId;
      }

      id = R.ViewIds.autoStartGoSetting;
      ImageView autoStartGoSetting = ViewBindings.findChildViewById(rootView, id);
      if (autoStartGoSetting == null) {
        break missingId;
      }

      id = R.ViewIds.goSetting;
      ImageView goSetting = ViewBindings.findChildViewById(rootView, id);
      if (goSetting == null) {
        break missingId;
      }

      // This cast sits between the goSetting and nextStep lookups, so a non-ConstraintLayout root
      // throws ClassCastException before nextStep, nextStepParent, permissionContainer or
      // settingFinish are checked.
      ConstraintLayout mRoot = (ConstraintLayout) rootView;

      id = R.ViewIds.nextStep;
      TextView nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = R.ViewIds.nextStepParent;
      ConstraintLayout nextStepParent = ViewBindings.findChildViewById(rootView, id);
      if (nextStepParent == null) {
        break missingId;
      }

      id = R.ViewIds.permissionContainer;
      // The assigned type must match: a view with this id that is not a FragmentContainerView
      // fails the cast rather than the null check.
      FragmentContainerView permissionContainer = ViewBindings.findChildViewById(rootView, id);
      if (permissionContainer == null) {
        break missingId;
      }

      id = R.ViewIds.settingFinish;
      ImageView settingFinish = ViewBindings.findChildViewById(rootView, id);
      if (settingFinish == null) {
        break missingId;
      }

      return new ActivityPermissionBinding((ConstraintLayout) rootView, autoSettingGroup,
          autoStartGoSetting, goSetting, mRoot, nextStep, nextStepParent, permissionContainer,
          settingFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
