/*
 * Binds the eleven child views of the dialog_fragment_journey_share layout to public final fields
 * under a ConstraintLayout root; these are nine image views, a NestedScrollView and a Space. The
 * inflate overloads create the tree and pass it to bind. bind resolves each child by id in a fixed
 * order before the private constructor stores them. A child that cannot be found stops bind with a
 * NullPointerException carrying that id's resource name, so no binding is made with a null field.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class DialogFragmentJourneyShareBinding implements ViewBinding {
  /**
   * Top-level view of the layout; getRoot returns it, and bind supplies it by casting the view it
   * is given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivQq;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final ImageView ivWeibo;

  @NonNull
  public final ImageView ivZone;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Space spaceContent;

  /**
   * Only bind calls this, after checking each view for null, so the constructor stores its
   * arguments without checks.
   */
  private DialogFragmentJourneyShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ImageView ivCircle, @NonNull ImageView ivClose,
      @NonNull ImageView ivMore, @NonNull ImageView ivQq, @NonNull ImageView ivSave,
      @NonNull ImageView ivWechat, @NonNull ImageView ivWeibo, @NonNull ImageView ivZone,
      @NonNull NestedScrollView scrollView, @NonNull Space spaceContent) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ivCircle = ivCircle;
    this.ivClose = ivClose;
    this.ivMore = ivMore;
    this.ivQq = ivQq;
    this.ivSave = ivSave;
    this.ivWechat = ivWechat;
    this.ivWeibo = ivWeibo;
    this.ivZone = ivZone;
    this.scrollView = scrollView;
    this.spaceContent = spaceContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentJourneyShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root has no parent
    // yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentJourneyShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, because passing true would make
    // LayoutInflater return the parent instead of the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.dialog_fragment_journey_share, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentJourneyShareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the error path, with id still holding the id
    // that was searched for.
    missingId: {
      id = R.ViewIds.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.ViewIds.iv_circle;
      ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.ViewIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.ViewIds.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.ViewIds.iv_qq;
      ImageView ivQq = ViewBindings.findChildViewById(rootView, id);
      if (ivQq == null) {
        break missingId;
      }

      id = R.ViewIds.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.ViewIds.iv_wechat;
      ImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.ViewIds.iv_weibo;
      ImageView ivWeibo = ViewBindings.findChildViewById(rootView, id);
      if (ivWeibo == null) {
        break missingId;
      }

      id = R.ViewIds.iv_zone;
      ImageView ivZone = ViewBindings.findChildViewById(rootView, id);
      if (ivZone == null) {
        break missingId;
      }

      // The lookup is typed by the assignment target, so a view with this id that is not a
      // NestedScrollView throws ClassCastException rather than being reported as missing.
      id = R.ViewIds.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.ViewIds.space_content;
      Space spaceContent = ViewBindings.findChildViewById(rootView, id);
      if (spaceContent == null) {
        break missingId;
      }

      // Reached only when all eleven views were found; the root passed to bind must be a
      // ConstraintLayout or this cast throws.
      return new DialogFragmentJourneyShareBinding((ConstraintLayout) rootView, imageView, ivCircle,
          ivClose, ivMore, ivQq, ivSave, ivWechat, ivWeibo, ivZone, scrollView, spaceContent);
    }
    // Example: if iv_qq is absent, the four earlier lookups succeed, id is R.ViewIds.iv_qq, and
    // its resource name follows the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
