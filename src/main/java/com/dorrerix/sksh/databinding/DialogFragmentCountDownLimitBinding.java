/*
 * Binds the views of the dialog_fragment_count_down_limit layout to typed, final fields so callers
 * reach them without repeated lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind resolves every required child by id and only then calls the private
 * constructor; it can also be called directly on a tree inflated elsewhere. A binding object
 * therefore exists only when all fifteen child views were found, and getRoot returns the
 * ConstraintLayout they sit in. A missing child ends bind with a NullPointerException naming that
 * id instead of returning a partial binding.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dorrerix.sksh.R;

public final class DialogFragmentCountDownLimitBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed through getRoot as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and set once by the constructor from a lookup in bind, so
   * none is null after construction.
   */
  @NonNull
  public final ImageView bg;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final ImageView goVip;

  @NonNull
  public final ImageView ivHours;

  @NonNull
  public final ImageView ivMinutes;

  @NonNull
  public final ImageView ivSeconds;

  @NonNull
  public final MaterialButton option;

  @NonNull
  public final TextView spaceHours;

  @NonNull
  public final TextView spaceMinutes;

  @NonNull
  public final TextView spaceSeconds;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvHours;

  @NonNull
  public final TextView tvMinutes;

  @NonNull
  public final TextView tvSeconds;

  /**
   * Private so that instances come only from bind, which has already checked each argument against
   * null; the constructor itself only stores them.
   */
  private DialogFragmentCountDownLimitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bg, @NonNull TextView content, @NonNull ImageView divider,
      @NonNull ImageView goVip, @NonNull ImageView ivHours, @NonNull ImageView ivMinutes,
      @NonNull ImageView ivSeconds, @NonNull MaterialButton option, @NonNull TextView spaceHours,
      @NonNull TextView spaceMinutes, @NonNull TextView spaceSeconds, @NonNull TextView title,
      @NonNull TextView tvHours, @NonNull TextView tvMinutes, @NonNull TextView tvSeconds) {
    this.rootView = rootView;
    this.bg = bg;
    this.content = content;
    this.divider = divider;
    this.goVip = goVip;
    this.ivHours = ivHours;
    this.ivMinutes = ivMinutes;
    this.ivSeconds = ivSeconds;
    this.option = option;
    this.spaceHours = spaceHours;
    this.spaceMinutes = spaceMinutes;
    this.spaceSeconds = spaceSeconds;
    this.title = title;
    this.tvHours = tvHours;
    this.tvMinutes = tvMinutes;
    this.tvSeconds = tvSeconds;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the returned root has no parent and the caller
   * adds it wherever it is needed.
   */
  @NonNull
  public static DialogFragmentCountDownLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it;
   * otherwise parent only lends layout params to the inflated root.
   */
  @NonNull
  public static DialogFragmentCountDownLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_count_down_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the exception is thrown with the root
    // already attached to the parent.
    return bind(root);
  }

  @NonNull
  public static DialogFragmentCountDownLimitBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block acts as a shared failure exit: any null lookup breaks out past the return,
    // leaving id set to the view that was not found.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so if bg and content exist but
      // divider does not, id is R.ViewIds.divider and later views are never searched.
      id = R.ViewIds.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.ViewIds.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.ViewIds.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.ViewIds.go_vip;
      ImageView goVip = ViewBindings.findChildViewById(rootView, id);
      if (goVip == null) {
        break missingId;
      }

      id = R.ViewIds.ivHours;
      ImageView ivHours = ViewBindings.findChildViewById(rootView, id);
      if (ivHours == null) {
        break missingId;
      }

      id = R.ViewIds.ivMinutes;
      ImageView ivMinutes = ViewBindings.findChildViewById(rootView, id);
      if (ivMinutes == null) {
        break missingId;
      }

      id = R.ViewIds.ivSeconds;
      ImageView ivSeconds = ViewBindings.findChildViewById(rootView, id);
      if (ivSeconds == null) {
        break missingId;
      }

      id = R.ViewIds.option;
      // The generic lookup is typed by the assignment target, so a view with this id that is not a
      // MaterialButton fails with ClassCastException here rather than reaching the null check.
      MaterialButton option = ViewBindings.findChildViewById(rootView, id);
      if (option == null) {
        break missingId;
      }

      id = R.ViewIds.space_hours;
      TextView spaceHours = ViewBindings.findChildViewById(rootView, id);
      if (spaceHours == null) {
        break missingId;
      }

      id = R.ViewIds.space_minutes;
      TextView spaceMinutes = ViewBindings.findChildViewById(rootView, id);
      if (spaceMinutes == null) {
        break missingId;
      }

      id = R.ViewIds.space_seconds;
      TextView spaceSeconds = ViewBindings.findChildViewById(rootView, id);
      if (spaceSeconds == null) {
        break missingId;
      }

      id = R.ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.ViewIds.tvHours;
      TextView tvHours = ViewBindings.findChildViewById(rootView, id);
      if (tvHours == null) {
        break missingId;
      }

      id = R.ViewIds.tvMinutes;
      TextView tvMinutes = ViewBindings.findChildViewById(rootView, id);
      if (tvMinutes == null) {
        break missingId;
      }

      id = R.ViewIds.tvSeconds;
      TextView tvSeconds = ViewBindings.findChildViewById(rootView, id);
      if (tvSeconds == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast requires the root passed to bind
      // to be a ConstraintLayout, else ClassCastException is thrown.
      return new DialogFragmentCountDownLimitBinding((ConstraintLayout) rootView, bg, content,
          divider, goVip, ivHours, ivMinutes, ivSeconds, option, spaceHours, spaceMinutes,
          spaceSeconds, title, tvHours, tvMinutes, tvSeconds);
    }
    // getResourceName turns the recorded id into its full package:type/entry name, so the error
    // names the missing view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
