/*
 * Binds the location settings screen layout to typed fields. These are back and title views, three
 * SwitchButton controls, several text views, two images, plain View areas and two nested
 * ConstraintLayouts. Callers inflate it with one of the inflate methods, or bind an existing root,
 * and then work through the public fields; the object keeps no state beyond these references. bind
 * checks twenty-one child ids, one per public field, in declaration order. It never builds a
 * partial binding: the first missing id stops the lookups and is thrown as a NullPointerException.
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
import com.dorrerix.sksh.view.SwitchButton;

public final class LocationMoreActivityBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view at this id must be an AppCompatImageView or a subclass of it. Any other ImageView
   * makes the typed assignment in bind fail with ClassCastException instead of the missing-id
   * message.
   */
  @NonNull
  public final AppCompatImageView back;

  /**
   * This field and the other plain View fields give callers only generic View operations, such as
   * visibility and click listeners, without a cast.
   */
  @NonNull
  public final View contentView;

  /**
   * This field and csLoopSubLayout are ConstraintLayouts nested under the root and are distinct
   * from the root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout csLoopHideLocationLayout;

  @NonNull
  public final ConstraintLayout csLoopSubLayout;

  @NonNull
  public final View emergencyContactLayout;

  @NonNull
  public final View hideLocationLayout;

  @NonNull
  public final ImageView imgDayMore;

  @NonNull
  public final ImageView imgTimeMore;

  /**
   * Each of the three SwitchButton fields must find a view of that class at its id; a view of
   * another type at the id fails with ClassCastException in bind.
   */
  @NonNull
  public final SwitchButton sbEmergencyContact;

  @NonNull
  public final SwitchButton sbHideLocation;

  @NonNull
  public final SwitchButton sbLoopHideLocation;

  @NonNull
  public final View statusView;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvLoopHide;

  @NonNull
  public final TextView tvLoopTimeEnd;

  @NonNull
  public final TextView tvLoopTimeSplit;

  @NonNull
  public final TextView tvLoopTimeStart;

  /**
   * As with back, the view found must be an AppCompatTextView or a subclass, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viLoopDay;

  @NonNull
  public final View viLoopTime;

  /**
   * Private, so every instance comes from bind with all twenty-one views already found and
   * type-checked.
   */
  private LocationMoreActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull View contentView,
      @NonNull ConstraintLayout csLoopHideLocationLayout,
      @NonNull ConstraintLayout csLoopSubLayout, @NonNull View emergencyContactLayout,
      @NonNull View hideLocationLayout, @NonNull ImageView imgDayMore,
      @NonNull ImageView imgTimeMore, @NonNull SwitchButton sbEmergencyContact,
      @NonNull SwitchButton sbHideLocation, @NonNull SwitchButton sbLoopHideLocation,
      @NonNull View statusView, @NonNull TextView tvDays, @NonNull TextView tvDelete,
      @NonNull TextView tvLoopHide, @NonNull TextView tvLoopTimeEnd,
      @NonNull TextView tvLoopTimeSplit, @NonNull TextView tvLoopTimeStart,
      @NonNull AppCompatTextView tvTitle, @NonNull View viLoopDay, @NonNull View viLoopTime) {
    this.rootView = rootView;
    this.back = back;
    this.contentView = contentView;
    this.csLoopHideLocationLayout = csLoopHideLocationLayout;
    this.csLoopSubLayout = csLoopSubLayout;
    this.emergencyContactLayout = emergencyContactLayout;
    this.hideLocationLayout = hideLocationLayout;
    this.imgDayMore = imgDayMore;
    this.imgTimeMore = imgTimeMore;
    this.sbEmergencyContact = sbEmergencyContact;
    this.sbHideLocation = sbHideLocation;
    this.sbLoopHideLocation = sbLoopHideLocation;
    this.statusView = statusView;
    this.tvDays = tvDays;
    this.tvDelete = tvDelete;
    this.tvLoopHide = tvLoopHide;
    this.tvLoopTimeEnd = tvLoopTimeEnd;
    this.tvLoopTimeSplit = tvLoopTimeSplit;
    this.tvLoopTimeStart = tvLoopTimeStart;
    this.tvTitle = tvTitle;
    this.viLoopDay = viLoopDay;
    this.viLoopTime = viLoopTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationMoreActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML produce no layout parameters
    // until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationMoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout parameters from
    // parent while still returning the inflated root, which bind needs.
    View root = inflater.inflate(R.layout.location_more_activity, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationMoreActivityBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block is the only path to the throw at the end, because
    // finishing the block normally always returns the binding.
    missingId: {
      // id is assigned before each lookup, so a break leaves id pointing at the view that could
      // not be found.
      id = R.ViewIds.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.ViewIds.content_view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.ViewIds.cs_loop_hide_location_layout;
      ConstraintLayout csLoopHideLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (csLoopHideLocationLayout == null) {
        break missingId;
      }

      id = R.ViewIds.cs_loop_sub_layout;
      ConstraintLayout csLoopSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (csLoopSubLayout == null) {
        break missingId;
      }

      id = R.ViewIds.emergency_contact_layout;
      View emergencyContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactLayout == null) {
        break missingId;
      }

      id = R.ViewIds.hide_location_layout;
      View hideLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (hideLocationLayout == null) {
        break missingId;
      }

      id = R.ViewIds.img_day_more;
      ImageView imgDayMore = ViewBindings.findChildViewById(rootView, id);
      if (imgDayMore == null) {
        break missingId;
      }

      id = R.ViewIds.img_time_more;
      ImageView imgTimeMore = ViewBindings.findChildViewById(rootView, id);
      if (imgTimeMore == null) {
        break missingId;
      }

      id = R.ViewIds.sb_emergency_contact;
      SwitchButton sbEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (sbEmergencyContact == null) {
        break missingId;
      }

      id = R.ViewIds.sb_hide_location;
      SwitchButton sbHideLocation = ViewBindings.findChildViewById(rootView, id);
      if (sbHideLocation == null) {
        break missingId;
      }

      id = R.ViewIds.sb_loop_hide_location;
      SwitchButton sbLoopHideLocation = ViewBindings.findChildViewById(rootView, id);
      if (sbLoopHideLocation == null) {
        break missingId;
      }

      id = R.ViewIds.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // Lookups follow declaration order. If both tv_days and tv_title were absent, the break
      // would happen here at tv_days and the message would name tv_days, never reaching tv_title.
      id = R.ViewIds.tv_days;
      TextView tvDays = ViewBindings.findChildViewById(rootView, id);
      if (tvDays == null) {
        break missingId;
      }

      id = R.ViewIds.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.ViewIds.tv_loop_hide;
      TextView tvLoopHide = ViewBindings.findChildViewById(rootView, id);
      if (tvLoopHide == null) {
        break missingId;
      }

      id = R.ViewIds.tv_loop_time_end;
      TextView tvLoopTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvLoopTimeEnd == null) {
        break missingId;
      }

      id = R.ViewIds.tv_loop_time_split;
      TextView tvLoopTimeSplit = ViewBindings.findChildViewById(rootView, id);
      if (tvLoopTimeSplit == null) {
        break missingId;
      }

      id = R.ViewIds.tv_loop_time_start;
      TextView tvLoopTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (tvLoopTimeStart == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.ViewIds.vi_loop_day;
      View viLoopDay = ViewBindings.findChildViewById(rootView, id);
      if (viLoopDay == null) {
        break missingId;
      }

      id = R.ViewIds.vi_loop_time;
      View viLoopTime = ViewBindings.findChildViewById(rootView, id);
      if (viLoopTime == null) {
        break missingId;
      }

      // The arguments mirror the constructor's parameter order. Many of them share the type View
      // or TextView, so swapping two of them would still compile but store views in the wrong
      // fields. The root is cast here, after all lookups, so a root that is not a ConstraintLayout
      // fails only at this point.
      return new LocationMoreActivityBinding((ConstraintLayout) rootView, back, contentView,
          csLoopHideLocationLayout, csLoopSubLayout, emergencyContactLayout, hideLocationLayout,
          imgDayMore, imgTimeMore, sbEmergencyContact, sbHideLocation, sbLoopHideLocation,
          statusView, tvDays, tvDelete, tvLoopHide, tvLoopTimeEnd, tvLoopTimeSplit,
          tvLoopTimeStart, tvTitle, viLoopDay, viLoopTime);
    }
    // getResourceName turns the int id into its package:type/entry name, so the exception text
    // shows which layout id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
