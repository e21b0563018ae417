/*
 * Binds the dialog_ios_no_location layout, which holds a list and four text views under a
 * ConstraintLayout root. The inflate methods inflate the layout and then call bind, which resolves
 * the five views in order. bind throws on the first view that is missing, so no instance is ever
 * created with an empty field.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class DialogIosNoLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A RecyclerView whose adapter and layout manager are not set here. The caller must supply them
   * before items appear.
   */
  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  private DialogIosNoLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView contentList, @NonNull TextView title, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.contentList = contentList;
    this.title = title;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIosNoLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIosNoLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attachToParent is true. The view is added by hand
    // just below.
    View root = inflater.inflate(R.layout.dialog_ios_no_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIosNoLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The five lookups run from content_list to tv_content. Each one overwrites id before it
      // searches.
      id = R.ViewIds.content_list;
      RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      // The ID is title, so the layout must give that exact ID to a TextView.
      id = R.ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.ViewIds.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.ViewIds.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.ViewIds.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws before the object is built.
      return new DialogIosNoLocationBinding((ConstraintLayout) rootView, contentList, title,
          tvCancel, tvConfirm, tvContent);
    }
    // Turns the integer ID into its resource name, so the exception text names the missing view in
    // a readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
