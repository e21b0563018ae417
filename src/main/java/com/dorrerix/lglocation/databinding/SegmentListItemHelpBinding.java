/*
 * Binds the segment_list_item_help layout to a root ConstraintLayout and ten typed child views
 * held as public final fields. Both inflate overloads pass the inflated root to bind. bind looks
 * up every child by ID in a fixed order, builds the instance only when all are found, and
 * otherwise throws a NullPointerException naming the first missing ID.
 */
package com.dorrerix.lglocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.lglocation.R;
import com.dorrerix.lglocation.view.segment.LocationTextView;

public final class SegmentListItemHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBlankView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ImageView ivHelpIcRight;

  @NonNull
  public final ImageView ivHelpIcon;

  @NonNull
  public final ConstraintLayout timeContainer;

  @NonNull
  public final View topBlankView;

  @NonNull
  public final TextView tvHelpLocation;

  /**
   * Typed as LocationTextView, so the layout's tv_help_time must be that class or a subclass, or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final LocationTextView tvHelpTime;

  @NonNull
  public final TextView tvTimeZone;

  /**
   * Private, so bind is the only way to obtain an instance, and it calls this only with non-null
   * views.
   */
  private SegmentListItemHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBlankView, @NonNull ConstraintLayout contentLayout,
      @NonNull Guideline guideLine, @NonNull ImageView ivHelpIcRight,
      @NonNull ImageView ivHelpIcon, @NonNull ConstraintLayout timeContainer,
      @NonNull View topBlankView, @NonNull TextView tvHelpLocation,
      @NonNull LocationTextView tvHelpTime, @NonNull TextView tvTimeZone) {
    this.rootView = rootView;
    this.bottomBlankView = bottomBlankView;
    this.contentLayout = contentLayout;
    this.guideLine = guideLine;
    this.ivHelpIcRight = ivHelpIcRight;
    this.ivHelpIcon = ivHelpIcon;
    this.timeContainer = timeContainer;
    this.topBlankView = topBlankView;
    this.tvHelpLocation = tvHelpLocation;
    this.tvHelpTime = tvHelpTime;
    this.tvTimeZone = tvTimeZone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SegmentListItemHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes do not become layout params until the
    // caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SegmentListItemHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still derives layout params from it. addView then
    // attaches explicitly, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.segment_list_item_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SegmentListItemHelpBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // This order decides what is reported when several IDs are absent. If both top_blank_view
      // and tvTimeZone are missing, only top_blank_view is named.
      id = R.id.bottom_blank_view;
      View bottomBlankView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBlankView == null) {
        break missingId;
      }

      // content_layout and time_container are nested ConstraintLayouts. Their IDs are looked up
      // across the whole tree below rootView, not just among its direct children.
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Uses the same R.id.guide_line as the activity item binding. It must resolve to a Guideline
      // here as well.
      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.iv_help_ic_right;
      ImageView ivHelpIcRight = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpIcRight == null) {
        break missingId;
      }

      id = R.id.iv_help_icon;
      ImageView ivHelpIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpIcon == null) {
        break missingId;
      }

      id = R.id.time_container;
      ConstraintLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.top_blank_view;
      View topBlankView = ViewBindings.findChildViewById(rootView, id);
      if (topBlankView == null) {
        break missingId;
      }

      id = R.id.tv_help_location;
      TextView tvHelpLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpLocation == null) {
        break missingId;
      }

      id = R.id.tv_help_time;
      LocationTextView tvHelpTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpTime == null) {
        break missingId;
      }

      id = R.id.tvTimeZone;
      TextView tvTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeZone == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new SegmentListItemHelpBinding((ConstraintLayout) rootView, bottomBlankView,
          contentLayout, guideLine, ivHelpIcRight, ivHelpIcon, timeContainer, topBlankView,
          tvHelpLocation, tvHelpTime, tvTimeZone);
    }
    // The label breaks land here with id set to the failed lookup, and getResourceName turns it
    // into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
