/*
 * Holds typed references to the views of the activity_system_permission_manager_setting layout, so
 * callers use final fields instead of repeated lookups. A caller either uses inflate, which
 * inflates the layout and hands the new root to bind, or calls bind directly on an existing view
 * tree. bind looks up every required child by id in a fixed order and throws a
 * NullPointerException naming the first absent id. If all are found, it passes every view to the
 * private constructor, which only stores them. Nothing is read again after construction, so the
 * fields keep pointing at the views found at bind time.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; every public field is
 * final and assigned exactly once, in the constructor.
 */
public final class ActivitySystemPermissionManagerSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its type is ConstraintLayout because bind casts
   * the given root to that class before constructing.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  /**
   * The seven category containers (audio, call phone, inform, location, other, photo, storage) and
   * consTop below are all ConstraintLayout; each is looked up by its own id and none is derived
   * from another.
   */
  @NonNull
  public final ConstraintLayout consAudio;

  @NonNull
  public final ConstraintLayout consCallPhone;

  @NonNull
  public final ConstraintLayout consInform;

  @NonNull
  public final ConstraintLayout consLocation;

  @NonNull
  public final ConstraintLayout consOther;

  @NonNull
  public final ConstraintLayout consPhoto;

  @NonNull
  public final ConstraintLayout consStorage;

  @NonNull
  public final ConstraintLayout consTop;

  /**
   * One img*More image per category container; the call-phone one is spelled imgCallPhonesMore,
   * with a plural, matching the id img_call_phones_more, so code looking for imgCallPhoneMore will
   * not find it.
   */
  @NonNull
  public final ImageView imgAudioMore;

  @NonNull
  public final ImageView imgCallPhonesMore;

  @NonNull
  public final ImageView imgInformMore;

  @NonNull
  public final ImageView imgLocationMore;

  @NonNull
  public final ImageView imgOtherMore;

  @NonNull
  public final ImageView imgPhotoMore;

  @NonNull
  public final ImageView imgStorageMore;

  /**
   * llSystem is a LinearLayout, unlike the category containers, so code that treats it as a
   * ConstraintLayout will not compile.
   */
  @NonNull
  public final LinearLayout llSystem;

  /**
   * Audio, call phone, inform, photo and storage each have a Permission, Status and Sub text view.
   * Location has only a status view. Other has tvOtherPermission and tvOtherStatus, without the
   * Permission infix in the status name. System has a permission and a sub view but no status, so
   * code looping over categories must handle these three separately.
   */
  @NonNull
  public final TextView tvAudioPermission;

  @NonNull
  public final TextView tvAudioPermissionStatus;

  @NonNull
  public final TextView tvAudioPermissionSub;

  @NonNull
  public final TextView tvCallPhonePermission;

  @NonNull
  public final TextView tvCallPhonePermissionStatus;

  @NonNull
  public final TextView tvCallPhonePermissionSub;

  @NonNull
  public final TextView tvInformPermission;

  @NonNull
  public final TextView tvInformPermissionStatus;

  @NonNull
  public final TextView tvInformPermissionSub;

  @NonNull
  public final TextView tvLocationPermissionStatus;

  @NonNull
  public final TextView tvOtherPermission;

  @NonNull
  public final TextView tvOtherStatus;

  @NonNull
  public final TextView tvPhotoPermission;

  @NonNull
  public final TextView tvPhotoPermissionStatus;

  @NonNull
  public final TextView tvPhotoPermissionSub;

  @NonNull
  public final TextView tvStoragePermission;

  @NonNull
  public final TextView tvStoragePermissionStatus;

  @NonNull
  public final TextView tvStoragePermissionSub;

  @NonNull
  public final TextView tvSystemPermission;

  @NonNull
  public final TextView tvSystemPermissionSub;

  /**
   * Declared as AppCompatTextView, so the view with id tv_title must be that class or a subclass;
   * otherwise the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances come only from bind, and a binding therefore never has a null field.
   * Parameter order must match the call at the end of bind. Many parameters share a type, so
   * swapping two TextViews there would still compile but would wire the wrong views.
   */
  private ActivitySystemPermissionManagerSettingBinding(
      @NonNull ConstraintLayout rootView, @NonNull AppCompatImageView back,
      @NonNull ConstraintLayout consAudio, @NonNull ConstraintLayout consCallPhone,
      @NonNull ConstraintLayout consInform, @NonNull ConstraintLayout consLocation,
      @NonNull ConstraintLayout consOther, @NonNull ConstraintLayout consPhoto,
      @NonNull ConstraintLayout consStorage, @NonNull ConstraintLayout consTop,
      @NonNull ImageView imgAudioMore, @NonNull ImageView imgCallPhonesMore,
      @NonNull ImageView imgInformMore, @NonNull ImageView imgLocationMore,
      @NonNull ImageView imgOtherMore, @NonNull ImageView imgPhotoMore,
      @NonNull ImageView imgStorageMore, @NonNull LinearLayout llSystem,
      @NonNull TextView tvAudioPermission, @NonNull TextView tvAudioPermissionStatus,
      @NonNull TextView tvAudioPermissionSub, @NonNull TextView tvCallPhonePermission,
      @NonNull TextView tvCallPhonePermissionStatus, @NonNull TextView tvCallPhonePermissionSub,
      @NonNull TextView tvInformPermission, @NonNull TextView tvInformPermissionStatus,
      @NonNull TextView tvInformPermissionSub, @NonNull TextView tvLocationPermissionStatus,
      @NonNull TextView tvOtherPermission, @NonNull TextView tvOtherStatus,
      @NonNull TextView tvPhotoPermission, @NonNull TextView tvPhotoPermissionStatus,
      @NonNull TextView tvPhotoPermissionSub, @NonNull TextView tvStoragePermission,
      @NonNull TextView tvStoragePermissionStatus, @NonNull TextView tvStoragePermissionSub,
      @NonNull TextView tvSystemPermission, @NonNull TextView tvSystemPermissionSub,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.consAudio = consAudio;
    this.consCallPhone = consCallPhone;
    this.consInform = consInform;
    this.consLocation = consLocation;
    this.consOther = consOther;
    this.consPhoto = consPhoto;
    this.consStorage = consStorage;
    this.consTop = consTop;
    this.imgAudioMore = imgAudioMore;
    this.imgCallPhonesMore = imgCallPhonesMore;
    this.imgInformMore = imgInformMore;
    this.imgLocationMore = imgLocationMore;
    this.imgOtherMore = imgOtherMore;
    this.imgPhotoMore = imgPhotoMore;
    this.imgStorageMore = imgStorageMore;
    this.llSystem = llSystem;
    this.tvAudioPermission = tvAudioPermission;
    this.tvAudioPermissionStatus = tvAudioPermissionStatus;
    this.tvAudioPermissionSub = tvAudioPermissionSub;
    this.tvCallPhonePermission = tvCallPhonePermission;
    this.tvCallPhonePermissionStatus = tvCallPhonePermissionStatus;
    this.tvCallPhonePermissionSub = tvCallPhonePermissionSub;
    this.tvInformPermission = tvInformPermission;
    this.tvInformPermissionStatus = tvInformPermissionStatus;
    this.tvInformPermissionSub = tvInformPermissionSub;
    this.tvLocationPermissionStatus = tvLocationPermissionStatus;
    this.tvOtherPermission = tvOtherPermission;
    this.tvOtherStatus = tvOtherStatus;
    this.tvPhotoPermission = tvPhotoPermission;
    this.tvPhotoPermissionStatus = tvPhotoPermissionStatus;
    this.tvPhotoPermissionSub = tvPhotoPermissionSub;
    this.tvStoragePermission = tvStoragePermission;
    this.tvStoragePermissionStatus = tvStoragePermissionStatus;
    this.tvStoragePermissionSub = tvStoragePermissionSub;
    this.tvSystemPermission = tvSystemPermission;
    this.tvSystemPermissionSub = tvSystemPermissionSub;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same ConstraintLayout that bind received as its root, not a child found by id.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout parameters from, so the root's own
   * layout_ attributes are not turned into layout parameters.
   */
  @NonNull
  public static ActivitySystemPermissionManagerSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemPermissionManagerSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than the parent, while a
    // non-null parent still supplies layout parameters. bind must get the layout root: with true,
    // the parent would be returned, searched and cast instead.
    View root = inflater.inflate(R.layout.activity_system_permission_manager_setting, parent, false);
    // attachToParent set to true with a null parent makes addView throw NullPointerException;
    // callers must pass a parent whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a required id is absent the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all the required ids, whether it was inflated here or
   * elsewhere.
   */
  @NonNull
  public static ActivitySystemPermissionManagerSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Every step sets id before its lookup, so at any break id holds exactly the id that was just
    // tried and found absent.
    missingId: {
      id = R.ViewIds.back;
      // findChildViewById searches the views beneath rootView, not rootView itself. Its generic
      // result is cast to the local's type at assignment, so a view of a different class under
      // this id throws ClassCastException instead of being reported as missing.
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.ViewIds.cons_audio;
      ConstraintLayout consAudio = ViewBindings.findChildViewById(rootView, id);
      if (consAudio == null) {
        break missingId;
      }

      id = R.ViewIds.cons_call_phone;
      ConstraintLayout consCallPhone = ViewBindings.findChildViewById(rootView, id);
      if (consCallPhone == null) {
        break missingId;
      }

      id = R.ViewIds.cons_inform;
      ConstraintLayout consInform = ViewBindings.findChildViewById(rootView, id);
      if (consInform == null) {
        break missingId;
      }

      id = R.ViewIds.cons_location;
      ConstraintLayout consLocation = ViewBindings.findChildViewById(rootView, id);
      if (consLocation == null) {
        break missingId;
      }

      id = R.ViewIds.cons_other;
      ConstraintLayout consOther = ViewBindings.findChildViewById(rootView, id);
      if (consOther == null) {
        break missingId;
      }

      id = R.ViewIds.cons_photo;
      ConstraintLayout consPhoto = ViewBindings.findChildViewById(rootView, id);
      if (consPhoto == null) {
        break missingId;
      }

      id = R.ViewIds.cons_storage;
      ConstraintLayout consStorage = ViewBindings.findChildViewById(rootView, id);
      if (consStorage == null) {
        break missingId;
      }

      id = R.ViewIds.cons_top;
      ConstraintLayout consTop = ViewBindings.findChildViewById(rootView, id);
      if (consTop == null) {
        break missingId;
      }

      id = R.ViewIds.img_audio_more;
      ImageView imgAudioMore = ViewBindings.findChildViewById(rootView, id);
      if (imgAudioMore == null) {
        break missingId;
      }

      id = R.ViewIds.img_call_phones_more;
      ImageView imgCallPhonesMore = ViewBindings.findChildViewById(rootView, id);
      if (imgCallPhonesMore == null) {
        break missingId;
      }

      id = R.ViewIds.img_inform_more;
      ImageView imgInformMore = ViewBindings.findChildViewById(rootView, id);
      if (imgInformMore == null) {
        break missingId;
      }

      id = R.ViewIds.img_location_more;
      ImageView imgLocationMore = ViewBindings.findChildViewById(rootView, id);
      if (imgLocationMore == null) {
        break missingId;
      }

      id = R.ViewIds.img_other_more;
      ImageView imgOtherMore = ViewBindings.findChildViewById(rootView, id);
      if (imgOtherMore == null) {
        break missingId;
      }

      id = R.ViewIds.img_photo_more;
      ImageView imgPhotoMore = ViewBindings.findChildViewById(rootView, id);
      if (imgPhotoMore == null) {
        break missingId;
      }

      id = R.ViewIds.img_storage_more;
      ImageView imgStorageMore = ViewBindings.findChildViewById(rootView, id);
      if (imgStorageMore == null) {
        break missingId;
      }

      id = R.ViewIds.ll_system;
      LinearLayout llSystem = ViewBindings.findChildViewById(rootView, id);
      if (llSystem == null) {
        break missingId;
      }

      id = R.ViewIds.tv_audio_permission;
      TextView tvAudioPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioPermission == null) {
        break missingId;
      }

      id = R.ViewIds.tv_audio_permission_status;
      TextView tvAudioPermissionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioPermissionStatus == null) {
        break missingId;
      }

      id = R.ViewIds.tv_audio_permission_sub;
      TextView tvAudioPermissionSub = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioPermissionSub == null) {
        break missingId;
      }

      id = R.ViewIds.tv_call_phone_permission;
      TextView tvCallPhonePermission = ViewBindings.findChildViewById(rootView, id);
      if (tvCallPhonePermission == null) {
        break missingId;
      }

      id = R.ViewIds.tv_call_phone_permission_status;
      TextView tvCallPhonePermissionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCallPhonePermissionStatus == null) {
        break missingId;
      }

      id = R.ViewIds.tv_call_phone_permission_sub;
      TextView tvCallPhonePermissionSub = ViewBindings.findChildViewById(rootView, id);
      if (tvCallPhonePermissionSub == null) {
        break missingId;
      }

      id = R.ViewIds.tv_inform_permission;
      TextView tvInformPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvInformPermission == null) {
        break missingId;
      }

      id = R.ViewIds.tv_inform_permission_status;
      TextView tvInformPermissionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvInformPermissionStatus == null) {
        break missingId;
      }

      id = R.ViewIds.tv_inform_permission_sub;
      TextView tvInformPermissionSub = ViewBindings.findChildViewById(rootView, id);
      if (tvInformPermissionSub == null) {
        break missingId;
      }

      id = R.ViewIds.tv_location_permission_status;
      TextView tvLocationPermissionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationPermissionStatus == null) {
        break missingId;
      }

      id = R.ViewIds.tv_other_permission;
      TextView tvOtherPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherPermission == null) {
        break missingId;
      }

      id = R.ViewIds.tv_other_status;
      TextView tvOtherStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherStatus == null) {
        break missingId;
      }

      id = R.ViewIds.tv_photo_permission;
      TextView tvPhotoPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoPermission == null) {
        break missingId;
      }

      id = R.ViewIds.tv_photo_permission_status;
      TextView tvPhotoPermissionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoPermissionStatus == null) {
        break missingId;
      }

      id = R.ViewIds.tv_photo_permission_sub;
      TextView tvPhotoPermissionSub = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoPermissionSub == null) {
        break missingId;
      }

      id = R.ViewIds.tv_storage_permission;
      TextView tvStoragePermission = ViewBindings.findChildViewById(rootView, id);
      if (tvStoragePermission == null) {
        break missingId;
      }

      id = R.ViewIds.tv_storage_permission_status;
      TextView tvStoragePermissionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStoragePermissionStatus == null) {
        break missingId;
      }

      id = R.ViewIds.tv_storage_permission_sub;
      TextView tvStoragePermissionSub = ViewBindings.findChildViewById(rootView, id);
      if (tvStoragePermissionSub == null) {
        break missingId;
      }

      id = R.ViewIds.tv_system_permission;
      TextView tvSystemPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemPermission == null) {
        break missingId;
      }

      id = R.ViewIds.tv_system_permission_sub;
      TextView tvSystemPermissionSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemPermissionSub == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast is applied only after all 38 lookups succeed, so a root that is not a
      // ConstraintLayout passes every lookup and only then fails here with ClassCastException.
      return new ActivitySystemPermissionManagerSettingBinding((ConstraintLayout) rootView, back,
          consAudio, consCallPhone, consInform, consLocation, consOther, consPhoto, consStorage,
          consTop, imgAudioMore, imgCallPhonesMore, imgInformMore, imgLocationMore, imgOtherMore,
          imgPhotoMore, imgStorageMore, llSystem, tvAudioPermission, tvAudioPermissionStatus,
          tvAudioPermissionSub, tvCallPhonePermission, tvCallPhonePermissionStatus,
          tvCallPhonePermissionSub, tvInformPermission, tvInformPermissionStatus,
          tvInformPermissionSub, tvLocationPermissionStatus, tvOtherPermission, tvOtherStatus,
          tvPhotoPermission, tvPhotoPermissionStatus, tvPhotoPermissionSub, tvStoragePermission,
          tvStoragePermissionStatus, tvStoragePermissionSub, tvSystemPermission,
          tvSystemPermissionSub, tvTitle);
    }
    // Only the first absent id in lookup order is reported. For example, if both cons_photo and
    // tv_title are absent, cons_photo is checked first and is the only name in the message.
    // getResourceName gives the full name in package:type/entry form. The String local may share
    // its name with the block label because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers can never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
