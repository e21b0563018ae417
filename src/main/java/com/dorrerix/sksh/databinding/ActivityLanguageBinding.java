/*
 * Holds typed references to the views of the activity_language layout. The layout has one image
 * view under back, one text view under tv_title, a plain View under status_view, and a
 * ConstraintLayout with an image view for each of the chinese and english ids. inflate builds the
 * tree and passes it to bind. bind finds all seven children, throws a NullPointerException naming
 * the first one that is missing, and otherwise hands them to the private constructor.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

/**
 * Fields are final and filled once from bind, so the binding stays tied to one inflated tree.
 */
public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatImageView chineseCheck;

  @NonNull
  public final ConstraintLayout chineseLayout;

  @NonNull
  public final AppCompatImageView englishCheck;

  @NonNull
  public final ConstraintLayout englishLayout;

  @NonNull
  public final View statusView;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private ActivityLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull AppCompatImageView chineseCheck,
      @NonNull ConstraintLayout chineseLayout, @NonNull AppCompatImageView englishCheck,
      @NonNull ConstraintLayout englishLayout, @NonNull View statusView,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.chineseCheck = chineseCheck;
    this.chineseLayout = chineseLayout;
    this.englishCheck = englishCheck;
    this.englishLayout = englishLayout;
    this.statusView = statusView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to create layout params; attaching is done separately
    // below, so this returns the new root rather than the parent.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A break leaves this labeled block with id naming the failed lookup; only a run with no break
    // reaches the return.
    missingId: {
      id = R.ViewIds.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // Resource ids here are snake_case while the fields are camelCase, so chinese_check fills
      // chineseCheck; renaming an id in the layout means changing its line here too.
      id = R.ViewIds.chinese_check;
      AppCompatImageView chineseCheck = ViewBindings.findChildViewById(rootView, id);
      if (chineseCheck == null) {
        break missingId;
      }

      id = R.ViewIds.chinese_layout;
      ConstraintLayout chineseLayout = ViewBindings.findChildViewById(rootView, id);
      if (chineseLayout == null) {
        break missingId;
      }

      id = R.ViewIds.english_check;
      AppCompatImageView englishCheck = ViewBindings.findChildViewById(rootView, id);
      if (englishCheck == null) {
        break missingId;
      }

      id = R.ViewIds.english_layout;
      ConstraintLayout englishLayout = ViewBindings.findChildViewById(rootView, id);
      if (englishLayout == null) {
        break missingId;
      }

      id = R.ViewIds.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityLanguageBinding((ConstraintLayout) rootView, back, chineseCheck,
          chineseLayout, englishCheck, englishLayout, statusView, tvTitle);
    }
    // Converts the numeric id to its full resource name so the message names the layout entry,
    // such as chinese_layout, instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
