/*
 * Binds the activity_message layout to final, typed references for five child views plus the root
 * ConstraintLayout. As in the other bindings, both inflate methods call bind, which looks each id
 * up in order and builds the object only when all are found. A missing view makes bind throw a
 * NullPointerException whose message names that view's resource.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrerix.sksh.R;

public final class ActivityMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final ImageView ivDeleteAllView;

  @NonNull
  public final XRecyclerView recyclerView;

  /**
   * Typed as a plain View, so its lookup succeeds for a view of any class with this id.
   */
  @NonNull
  public final View statusView;

  @NonNull
  public final TextView tvTips;

  /**
   * Private; bind is the only caller, and it passes only non-null views.
   */
  private ActivityMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull ImageView ivDeleteAllView,
      @NonNull XRecyclerView recyclerView, @NonNull View statusView, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.back = back;
    this.ivDeleteAllView = ivDeleteAllView;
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
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is this layout's root; attachToParent true
    // requires a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.activity_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the message after the block can report it.
    int id;
    missingId: {
      id = R.ViewIds.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.ViewIds.iv_delete_all_view;
      ImageView ivDeleteAllView = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteAllView == null) {
        break missingId;
      }

      id = R.ViewIds.recycler_view;
      // The assignment casts the found view to XRecyclerView, so a view with this id of a
      // different class throws ClassCastException instead of breaking to the missing-view path.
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
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; any other root type throws here even after all five
      // lookups passed.
      return new ActivityMessageBinding((ConstraintLayout) rootView, back, ivDeleteAllView,
          recyclerView, statusView, tvTips);
    }
    // Reached only by a break, with id still set to the failed lookup; for example, a missing back
    // view gives a message ending in that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
