/*
 * Binds a small layout whose ConstraintLayout root holds a single avatar ImageView. Both inflate
 * overloads end in bind. bind looks up that one child and either returns the binding or throws a
 * NullPointerException naming the avatar id's resource.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class ViewEmojiTargetAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  private ViewEmojiTargetAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar) {
    this.rootView = rootView;
    this.avatar = avatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmojiTargetAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmojiTargetAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to the parent only when attachToParent is true, which then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_emoji_target_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmojiTargetAvatarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.avatar;
      // The search covers the root's descendants only. The result is typed as ImageView, so a view
      // of another class under this id throws ClassCastException instead of reaching the
      // missing-id path.
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      return new ViewEmojiTargetAvatarBinding((ConstraintLayout) rootView, avatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
