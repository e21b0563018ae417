/*
 * Binds the fragment_location_permission layout. inflate builds the tree and passes it to bind,
 * which looks up three children by ID and uses the root itself for permissionRoot. If any child is
 * missing, bind throws a NullPointerException naming the first missing ID.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class FragmentLocationPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView goSetting;

  @NonNull
  public final ImageView jump;

  /**
   * Same object as getRoot(), because the layout's root carries this ID and bind assigns it from a
   * cast of the root rather than a lookup.
   */
  @NonNull
  public final ConstraintLayout permissionRoot;

  @NonNull
  public final RecyclerView resourceList;

  private FragmentLocationPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView goSetting, @NonNull ImageView jump,
      @NonNull ConstraintLayout permissionRoot, @NonNull RecyclerView resourceList) {
    this.rootView = rootView;
    this.goSetting = goSetting;
    this.jump = jump;
    this.permissionRoot = permissionRoot;
    this.resourceList = resourceList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and attaching happens below, which throws NullPointerException if
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_location_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationPermissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.ViewIds.goSetting;
      ImageView goSetting = ViewBindings.findChildViewById(rootView, id);
      if (goSetting == null) {
        break missingId;
      }

      id = R.ViewIds.jump;
      ImageView jump = ViewBindings.findChildViewById(rootView, id);
      if (jump == null) {
        break missingId;
      }

      // findChildViewById skips the view it is given, so a lookup by the root's own ID would
      // return null and fail. The root is cast directly instead and becomes permissionRoot.
      ConstraintLayout permissionRoot = (ConstraintLayout) rootView;

      id = R.ViewIds.resourceList;
      RecyclerView resourceList = ViewBindings.findChildViewById(rootView, id);
      if (resourceList == null) {
        break missingId;
      }

      return new FragmentLocationPermissionBinding((ConstraintLayout) rootView, goSetting, jump,
          permissionRoot, resourceList);
    }
    // id holds whichever of goSetting, jump or resourceList was missing; permissionRoot is never
    // looked up, so it can never be the name reported here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
