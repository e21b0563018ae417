/*
 * Binds the group-notice screen's layout, which holds a back button, an empty-state text, a paged
 * list and a tips line, to typed fields. `inflate` builds the tree from
 * `R.layout.activity_group_notice` and passes the root to `bind`. `bind` finds the five children
 * by id and wraps them, or throws a NullPointerException naming the first id it cannot find.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrerix.sksh.R;

public final class ActivityGroupNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatTextView emptyView;

  @NonNull
  public final XRecyclerView recyclerView;

  @NonNull
  public final View statusView;

  @NonNull
  public final TextView tvTips;

  /**
   * Private, so instances come only from `bind`, after every child has been found.
   */
  private ActivityGroupNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull AppCompatTextView emptyView,
      @NonNull XRecyclerView recyclerView, @NonNull View statusView, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.back = back;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.statusView = statusView;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, leaving placement of the returned root to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the layout's own root comes back instead of the parent. Attaching
    // is done explicitly below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_group_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupNoticeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the code after this labelled block, where `id` still names the
    // view that was not found.
    missingId: {
      id = R.ViewIds.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.ViewIds.empty_view;
      AppCompatTextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.ViewIds.recycler_view;
      // XRecyclerView is a third-party list view. If a view with this id exists but has another
      // class, the assignment throws a ClassCastException.
      XRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.ViewIds.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.ViewIds.tvTips;
      // Only a plain TextView is required here, so any TextView subclass with this id is accepted.
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new ActivityGroupNoticeBinding((ConstraintLayout) rootView, back, emptyView,
          recyclerView, statusView, tvTips);
    }
    // Resolves the failed numeric id to its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
