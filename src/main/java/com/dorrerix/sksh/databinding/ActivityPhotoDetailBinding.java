/*
 * Binds the activity_photo_detail layout, a ConstraintLayout root that holds one ImageView. The
 * inflate overloads create the tree and call bind, and bind fails with a NullPointerException
 * naming the id when the ImageView is absent. The public rootView field and the private rootView_
 * field that getRoot returns both end up pointing at the same root object.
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

public final class ActivityPhotoDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ConstraintLayout rootView;

  private ActivityPhotoDetailBinding(@NonNull ConstraintLayout rootView_, @NonNull ImageView iv,
      @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.iv = iv;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityPhotoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_photo_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only iv is looked up by id; the root is cast, so a root that is not a ConstraintLayout throws
   * a ClassCastException.
   */
  @NonNull
  public static ActivityPhotoDetailBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.ViewIds.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      // findChildViewById does not match the root itself, so this view is obtained by casting the
      // root rather than by lookup.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      // Both root arguments are the same object passed in a different order, so it does not matter
      // which of the two fields getRoot reads.
      return new ActivityPhotoDetailBinding((ConstraintLayout) rootView, iv, rootView_);
    }
    // Reached only when iv is absent, so the message always names the iv id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
