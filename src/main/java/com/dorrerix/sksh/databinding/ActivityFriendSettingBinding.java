/*
 * Binds the friend-setting screen's layout to typed fields. `inflate` builds the view tree from
 * `R.layout.activity_friend_setting` and passes its root to `bind`, which looks up six required
 * children by id and stores them, with the root, in an immutable instance. Callers either inflate
 * fresh or bind a root that is already inflated. In both paths a missing child ends in a
 * NullPointerException naming that id, and a root that is not a ConstraintLayout ends in a
 * ClassCastException.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;
import com.dorrerix.sksh.view.SwitchButton;

public final class ActivityFriendSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final View contentView;

  @NonNull
  public final View emergencyContactLayout;

  @NonNull
  public final SwitchButton sbHideName;

  @NonNull
  public final View statusView;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances come only from `bind`, which has already checked every argument for null
   * before calling here.
   */
  private ActivityFriendSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull View contentView,
      @NonNull View emergencyContactLayout, @NonNull SwitchButton sbHideName,
      @NonNull View statusView, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.contentView = contentView;
    this.emergencyContactLayout = emergencyContactLayout;
    this.sbHideName = sbHideName;
    this.statusView = statusView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's own layout attributes are not
    // applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that `inflate` returns the layout's own root rather than
    // the parent, which is what `bind` needs. Attaching is then done by hand below. If
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_friend_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // On any failed lookup, control breaks out to the code after this labelled block, with id
    // still holding the id that was not found. A full run returns from inside the block.
    missingId: {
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

      id = R.ViewIds.emergency_contact_layout;
      View emergencyContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactLayout == null) {
        break missingId;
      }

      id = R.ViewIds.sb_hide_name;
      SwitchButton sbHideName = ViewBindings.findChildViewById(rootView, id);
      if (sbHideName == null) {
        break missingId;
      }

      id = R.ViewIds.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a ConstraintLayout. It runs only after all six
      // lookups succeed.
      return new ActivityFriendSettingBinding((ConstraintLayout) rootView, back, contentView,
          emergencyContactLayout, sbHideName, statusView, tvTitle);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, so the
    // message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
