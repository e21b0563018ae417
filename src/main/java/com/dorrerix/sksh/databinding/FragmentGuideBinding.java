/*
 * Gives typed access to the five views of the fragment_guide layout. inflate inflates the layout,
 * optionally attaches it, and passes the root to bind. bind can also take an existing root; it
 * looks up each id in turn, builds the binding only if all are present, and otherwise throws
 * naming the first missing id.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class FragmentGuideBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivContent;

  public final ImageView ivIndicator;

  public final ImageView ivTitle;

  public final TextView tvBtn;

  public final TextView tvTips;

  /**
   * Only bind calls this, with views it has already checked. Three ImageView and two TextView
   * parameters share types, so the call in bind must keep this order or views would be swapped
   * without a compile error.
   */
  private FragmentGuideBinding(ConstraintLayout rootView, ImageView ivContent,
      ImageView ivIndicator, ImageView ivTitle, TextView tvBtn,
      TextView tvTips) {
    this.rootView = rootView;
    this.ivContent = ivContent;
    this.ivIndicator = ivIndicator;
    this.ivTitle = ivTitle;
    this.tvBtn = tvBtn;
    this.tvTips = tvTips;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentGuideBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentGuideBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentGuideBinding bind(View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups stop at the first absent view. For example, if iv_title and tv_tips are both
      // missing, only iv_title is reported.
      id = R.ViewIds.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.ViewIds.iv_indicator;
      ImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      id = R.ViewIds.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tv_btn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.ViewIds.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only after all five checks pass. A root that is not a ConstraintLayout fails here
      // with ClassCastException.
      return new FragmentGuideBinding((ConstraintLayout) rootView, ivContent, ivIndicator, ivTitle,
          tvBtn, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
