/*
 * Binds the fourteen views of the annotation_address_window layout onto a caller's parent, among
 * them three ConstraintLayout groups, a ShadowLayout and a LittleTriangleView. inflate puts the
 * layout's views into that parent and binds the parent, so getRoot returns it. bind resolves each
 * id in a fixed order, stops at the first one that is absent and throws with its resource name.
 * When all are present, it passes them to the private constructor.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.dorrerix.sksh.R;
import com.dorrerix.sksh.view.LittleTriangleView;

public final class AnnotationAddressWindowBinding implements ViewBinding {
  /**
   * The view bind was given; after inflate this is the parent that was passed in, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final ConstraintLayout conGroup;

  @NonNull
  public final ConstraintLayout consBottom;

  @NonNull
  public final ConstraintLayout consTop;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView gpsState;

  @NonNull
  public final ImageView gpsTips;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivNetwork;

  @NonNull
  public final View line;

  /**
   * Typed as ShadowLayout from an external library; the view under shadowInner must be that class,
   * or bind fails on the cast.
   */
  @NonNull
  public final ShadowLayout shadowInner;

  @NonNull
  public final LittleTriangleView triangle;

  @NonNull
  public final TextView tvNetwork;

  @NonNull
  public final TextView tvTime;

  /**
   * Reached only from bind once all fourteen lookups have succeeded, so each field is set and
   * non-null.
   */
  private AnnotationAddressWindowBinding(@NonNull View rootView, @NonNull TextView address,
      @NonNull ConstraintLayout conGroup, @NonNull ConstraintLayout consBottom,
      @NonNull ConstraintLayout consTop, @NonNull View divider, @NonNull TextView gpsState,
      @NonNull ImageView gpsTips, @NonNull ImageView ivArrow, @NonNull ImageView ivNetwork,
      @NonNull View line, @NonNull ShadowLayout shadowInner, @NonNull LittleTriangleView triangle,
      @NonNull TextView tvNetwork, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.address = address;
    this.conGroup = conGroup;
    this.consBottom = consBottom;
    this.consTop = consTop;
    this.divider = divider;
    this.gpsState = gpsState;
    this.gpsTips = gpsTips;
    this.ivArrow = ivArrow;
    this.ivNetwork = ivNetwork;
    this.line = line;
    this.shadowInner = shadowInner;
    this.triangle = triangle;
    this.tvNetwork = tvNetwork;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnotationAddressWindowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so this check is what stops a null parent before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches the inflated views to parent and returns parent, which is why
    // its result is not kept.
    inflater.inflate(R.layout.annotation_address_window, parent);
    return bind(parent);
  }

  @NonNull
  public static AnnotationAddressWindowBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block to the throw after it; only a complete set
    // reaches the return.
    missingId: {
      id = R.ViewIds.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.ViewIds.conGroup;
      ConstraintLayout conGroup = ViewBindings.findChildViewById(rootView, id);
      if (conGroup == null) {
        break missingId;
      }

      id = R.ViewIds.consBottom;
      ConstraintLayout consBottom = ViewBindings.findChildViewById(rootView, id);
      if (consBottom == null) {
        break missingId;
      }

      id = R.ViewIds.consTop;
      ConstraintLayout consTop = ViewBindings.findChildViewById(rootView, id);
      if (consTop == null) {
        break missingId;
      }

      id = R.ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Checked in this order, so if gpsState and tvTime were both absent, the error would name
      // gpsState.
      id = R.ViewIds.gpsState;
      TextView gpsState = ViewBindings.findChildViewById(rootView, id);
      if (gpsState == null) {
        break missingId;
      }

      id = R.ViewIds.gps_tips;
      ImageView gpsTips = ViewBindings.findChildViewById(rootView, id);
      if (gpsTips == null) {
        break missingId;
      }

      id = R.ViewIds.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.ViewIds.ivNetwork;
      ImageView ivNetwork = ViewBindings.findChildViewById(rootView, id);
      if (ivNetwork == null) {
        break missingId;
      }

      id = R.ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.ViewIds.shadowInner;
      ShadowLayout shadowInner = ViewBindings.findChildViewById(rootView, id);
      if (shadowInner == null) {
        break missingId;
      }

      id = R.ViewIds.triangle;
      LittleTriangleView triangle = ViewBindings.findChildViewById(rootView, id);
      if (triangle == null) {
        break missingId;
      }

      id = R.ViewIds.tvNetwork;
      TextView tvNetwork = ViewBindings.findChildViewById(rootView, id);
      if (tvNetwork == null) {
        break missingId;
      }

      id = R.ViewIds.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Swapping two of the same type, such as
      // the three ConstraintLayouts, would still compile but would bind the wrong views.
      return new AnnotationAddressWindowBinding(rootView, address, conGroup, consBottom, consTop,
          divider, gpsState, gpsTips, ivArrow, ivNetwork, line, shadowInner, triangle, tvNetwork,
          tvTime);
    }
    // id is still the id of the lookup that failed, so its resource name identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
