/*
 * Exposes the eleven child views of the activity_share_location layout as final fields next to its
 * ConstraintLayout root. inflate builds the tree from the layout and passes the root to bind. bind
 * looks up each id in field order and stops at the first one not found, turning that id into a
 * NullPointerException message. Only after all eleven lookups succeed does bind cast the root and
 * call the private constructor, so every field of a returned binding refers to a real view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.map.overlay.MapView;
import com.dorrerix.sksh.R;
import com.dorrerix.sksh.view.TextConfigNumberPicker;

public final class ActivityShareLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final View bottomLayout;

  /**
   * endGroup and startGroup are ConstraintLayout Groups; a visibility change on either one reaches
   * every view that group references.
   */
  @NonNull
  public final Group endGroup;

  @NonNull
  public final ImageView ivStartShare;

  /**
   * Held like any other view; the binding has no methods that pass lifecycle calls on to it, so
   * any such calls must be made by the owner through this field.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextConfigNumberPicker numberPicker;

  @NonNull
  public final Group startGroup;

  @NonNull
  public final View statusView;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so bind is the only caller, and bind passes each argument only after its lookup
   * returned a non-null view.
   */
  private ActivityShareLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull View bottomLayout, @NonNull Group endGroup,
      @NonNull ImageView ivStartShare, @NonNull MapView mapView,
      @NonNull TextConfigNumberPicker numberPicker, @NonNull Group startGroup,
      @NonNull View statusView, @NonNull TextView tvEnd, @NonNull TextView tvShare,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.back = back;
    this.bottomLayout = bottomLayout;
    this.endGroup = endGroup;
    this.ivStartShare = ivStartShare;
    this.mapView = mapView;
    this.numberPicker = numberPicker;
    this.startGroup = startGroup;
    this.statusView = statusView;
    this.tvEnd = tvEnd;
    this.tvShare = tvShare;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it is not attached and gets no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_share_location, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareLocationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Ids are checked in the order listed; if tvShare and tvTime are both absent, the exception
    // names tvShare, because the block is left at the first miss.
    missingId: {
      id = R.ViewIds.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.ViewIds.bottom_layout;
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.ViewIds.end_group;
      // Each result is cast to the declared type, so a view that carries this id but is not a
      // Group throws ClassCastException rather than being reported as missing.
      Group endGroup = ViewBindings.findChildViewById(rootView, id);
      if (endGroup == null) {
        break missingId;
      }

      id = R.ViewIds.iv_start_share;
      ImageView ivStartShare = ViewBindings.findChildViewById(rootView, id);
      if (ivStartShare == null) {
        break missingId;
      }

      id = R.ViewIds.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.ViewIds.number_picker;
      TextConfigNumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      id = R.ViewIds.start_group;
      Group startGroup = ViewBindings.findChildViewById(rootView, id);
      if (startGroup == null) {
        break missingId;
      }

      id = R.ViewIds.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.ViewIds.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.ViewIds.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs last, so a wrong root type is reported only when every
      // child view is present.
      return new ActivityShareLocationBinding((ConstraintLayout) rootView, back, bottomLayout,
          endGroup, ivStartShare, mapView, numberPicker, startGroup, statusView, tvEnd, tvShare,
          tvTime);
    }
    // The numeric id is converted to its full resource name for the message; an id the resources
    // do not know makes getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
