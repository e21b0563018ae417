/*
 * Binds the app widget list layout to typed views: a back button, a title container, a description
 * container, a RecyclerView and two text views. inflate builds the tree and passes it to bind,
 * which checks all six ids before the private constructor stores them. Any missing id stops bind
 * with a NullPointerException naming it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class ActivityAppWidgetListBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; it is also a ConstraintLayout, separate from the two nested
   * ones below.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ConstraintLayout consDescribe;

  @NonNull
  public final RecyclerView rvAppWidget;

  @NonNull
  public final TextView tvText1;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private: bind is the only caller, after every lookup succeeds.
   */
  private ActivityAppWidgetListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull ConstraintLayout clTitle,
      @NonNull ConstraintLayout consDescribe, @NonNull RecyclerView rvAppWidget,
      @NonNull TextView tvText1, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.clTitle = clTitle;
    this.consDescribe = consDescribe;
    this.rvAppWidget = rvAppWidget;
    this.tvText1 = tvText1;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppWidgetListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left unattached without a parent's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppWidgetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; addView below does it, and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_app_widget_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppWidgetListBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out of this block leaves id at the first
    // view that was not found.
    missingId: {
      id = R.ViewIds.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.ViewIds.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.ViewIds.cons_describe;
      ConstraintLayout consDescribe = ViewBindings.findChildViewById(rootView, id);
      if (consDescribe == null) {
        break missingId;
      }

      id = R.ViewIds.rv_app_widget;
      // The result type comes from the variable, so this id must belong to a RecyclerView or the
      // assignment throws ClassCastException.
      RecyclerView rvAppWidget = ViewBindings.findChildViewById(rootView, id);
      if (rvAppWidget == null) {
        break missingId;
      }

      id = R.ViewIds.tv_text1;
      TextView tvText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvText1 == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts the root, so the layout's outer element must be a ConstraintLayout.
      return new ActivityAppWidgetListBinding((ConstraintLayout) rootView, back, clTitle,
          consDescribe, rvAppWidget, tvText1, tvTitle);
    }
    // Example: if rv_app_widget is missing, the three earlier lookups succeed, id holds
    // R.ViewIds.rv_app_widget, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
