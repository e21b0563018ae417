/*
 * Binds the seven views of the annotaion_user_avatar layout onto a parent supplied by the caller.
 * inflate adds the layout's views to that parent and binds the parent itself, so getRoot returns
 * it. bind walks the ids in a fixed order and throws on the first one it cannot find; otherwise it
 * builds the binding with every field set.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;
import com.dorrerix.sksh.view.BatteryView;
import com.dorrerix.sksh.view.NewUserStatusView;
import com.dorrerix.sksh.view.UserNameView;

public final class AnnotaionUserAvatarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed by the classes in the layout. bind casts each found view to its field's type, so if the
   * layout changes a view's class, bind fails with a ClassCastException.
   */
  @NonNull
  public final BatteryView battery;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final ImageView markerBg;

  @NonNull
  public final UserNameView name;

  @NonNull
  public final AppCompatTextView tvDistance;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final NewUserStatusView userStatus;

  private AnnotaionUserAvatarBinding(@NonNull View rootView, @NonNull BatteryView battery,
      @NonNull AppCompatImageView ivAvatar, @NonNull ImageView markerBg,
      @NonNull UserNameView name, @NonNull AppCompatTextView tvDistance, @NonNull TextView tvNum,
      @NonNull NewUserStatusView userStatus) {
    this.rootView = rootView;
    this.battery = battery;
    this.ivAvatar = ivAvatar;
    this.markerBg = markerBg;
    this.name = name;
    this.tvDistance = tvDistance;
    this.tvNum = tvNum;
    this.userStatus = userStatus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnotaionUserAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Runtime guard for the @NonNull parameter; a null parent throws here before anything is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent. Nothing is kept from the call, because parent is the
    // root from here on.
    inflater.inflate(R.layout.annotaion_user_avatar, parent);
    return bind(parent);
  }

  @NonNull
  public static AnnotaionUserAvatarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.battery;
      BatteryView battery = ViewBindings.findChildViewById(rootView, id);
      if (battery == null) {
        break missingId;
      }

      id = R.ViewIds.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.marker_bg;
      ImageView markerBg = ViewBindings.findChildViewById(rootView, id);
      if (markerBg == null) {
        break missingId;
      }

      id = R.ViewIds.name;
      UserNameView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.ViewIds.tv_distance;
      AppCompatTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.ViewIds.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // The lookup order decides which id is reported when several are missing; userStatus is
      // checked last.
      id = R.ViewIds.userStatus;
      NewUserStatusView userStatus = ViewBindings.findChildViewById(rootView, id);
      if (userStatus == null) {
        break missingId;
      }

      return new AnnotaionUserAvatarBinding(rootView, battery, ivAvatar, markerBg, name,
          tvDistance, tvNum, userStatus);
    }
    // Builds the message from the resource name of the id that the failed lookup left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
