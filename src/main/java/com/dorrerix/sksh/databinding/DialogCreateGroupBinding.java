/*
 * Binds the dialog_create_group layout, whose root is a ShadowLayout, to typed fields for a
 * group-name edit text, a close image and create and title text views. inflate builds the tree and
 * bind resolves the four children in order, returning a binding only when all are present and
 * otherwise throwing with the first missing view's name.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.dorrerix.sksh.R;

public final class DialogCreateGroupBinding implements ViewBinding {
  /**
   * The root type here is ShadowLayout from the com.lihang library, so getRoot returns that type
   * rather than a plain View.
   */
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final AppCompatEditText etGroupName;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvCreate;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only bind constructs this, after all four lookups succeed, so none of the fields is null.
   */
  private DialogCreateGroupBinding(@NonNull ShadowLayout rootView,
      @NonNull AppCompatEditText etGroupName, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatTextView tvCreate, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.etGroupName = etGroupName;
    this.ivClose = ivClose;
    this.tvCreate = tvCreate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params; the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; parent only informs layout params, and addView attaches on
    // request, throwing NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_create_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateGroupBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id still set.
    int id;
    missingId: {
      // Searches et_group_name, iv_close, tv_create and tv_title in that order; if iv_close is
      // missing, id is R.ViewIds.iv_close when the block exits and the two text views are never
      // looked up.
      id = R.ViewIds.et_group_name;
      AppCompatEditText etGroupName = ViewBindings.findChildViewById(rootView, id);
      if (etGroupName == null) {
        break missingId;
      }

      id = R.ViewIds.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.ViewIds.tv_create;
      AppCompatTextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ShadowLayout.
      return new DialogCreateGroupBinding((ShadowLayout) rootView, etGroupName, ivClose, tvCreate,
          tvTitle);
    }
    // Turns the failing int id into its resource name so the error says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
