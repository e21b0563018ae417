/*
 * Binds the fragment_location_select_point layout to typed fields. Either inflate overload builds
 * the tree and passes it to bind. bind looks up eight children by ID in field order and passes
 * them, with the ConstraintLayout root, to the private constructor. The first missing ID stops the
 * search and is reported by name in a NullPointerException.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;
import com.dorrerix.sksh.location.fragment.datepage.fragment.selectpoint.PointSelectView;

public final class FragmentLocationSelectPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The IDs error and tvRefresh are also read by the location detail binding. Each lookup is
   * scoped to the root it is given, so each binding gets the views from its own tree.
   */
  @NonNull
  public final LinearLayoutCompat error;

  @NonNull
  public final ImageView ivSelectPointTime;

  @NonNull
  public final LinearLayout llLocationNext;

  @NonNull
  public final LinearLayout llLocationPrevious;

  /**
   * Typed as HorizontalScrollView, so the view under ns_point_select must be one or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final HorizontalScrollView nsPointSelect;

  /**
   * Holds the app's PointSelectView found under the ID psv; bind only stores it and sets no points
   * or listeners.
   */
  @NonNull
  public final PointSelectView psv;

  @NonNull
  public final TextView tvCurTime;

  @NonNull
  public final TextView tvRefresh;

  private FragmentLocationSelectPointBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat error, @NonNull ImageView ivSelectPointTime,
      @NonNull LinearLayout llLocationNext, @NonNull LinearLayout llLocationPrevious,
      @NonNull HorizontalScrollView nsPointSelect, @NonNull PointSelectView psv,
      @NonNull TextView tvCurTime, @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.error = error;
    this.ivSelectPointTime = ivSelectPointTime;
    this.llLocationNext = llLocationNext;
    this.llLocationPrevious = llLocationPrevious;
    this.nsPointSelect = nsPointSelect;
    this.psv = psv;
    this.tvCurTime = tvCurTime;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationSelectPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationSelectPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_location_select_point, parent, false);
    // Needs a non-null parent when attachToParent is true. The root joins the parent before bind
    // runs, so it stays attached if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationSelectPointBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.ViewIds.error;
      // A view that is found but is not a LinearLayoutCompat throws ClassCastException at this
      // assignment, not the missing-view NullPointerException.
      LinearLayoutCompat error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.ViewIds.iv_select_point_time;
      ImageView ivSelectPointTime = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectPointTime == null) {
        break missingId;
      }

      id = R.ViewIds.ll_location_next;
      LinearLayout llLocationNext = ViewBindings.findChildViewById(rootView, id);
      if (llLocationNext == null) {
        break missingId;
      }

      id = R.ViewIds.ll_location_previous;
      LinearLayout llLocationPrevious = ViewBindings.findChildViewById(rootView, id);
      if (llLocationPrevious == null) {
        break missingId;
      }

      id = R.ViewIds.ns_point_select;
      HorizontalScrollView nsPointSelect = ViewBindings.findChildViewById(rootView, id);
      if (nsPointSelect == null) {
        break missingId;
      }

      id = R.ViewIds.psv;
      PointSelectView psv = ViewBindings.findChildViewById(rootView, id);
      if (psv == null) {
        break missingId;
      }

      id = R.ViewIds.tv_cur_time;
      TextView tvCurTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurTime == null) {
        break missingId;
      }

      id = R.ViewIds.tvRefresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      // The root cast runs only after all eight lookups succeed. A layout missing a child
      // therefore reports that ID even if its root is also not a ConstraintLayout.
      return new FragmentLocationSelectPointBinding((ConstraintLayout) rootView, error,
          ivSelectPointTime, llLocationNext, llLocationPrevious, nsPointSelect, psv, tvCurTime,
          tvRefresh);
    }
    // id is the last value set before the break; for example, a missing ll_location_previous gives
    // a name ending in :id/ll_location_previous.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
