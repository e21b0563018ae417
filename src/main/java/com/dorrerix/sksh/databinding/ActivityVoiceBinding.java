/*
 * Inflates the activity_voice layout and holds typed references to its twelve required child views
 * under a ConstraintLayout root. Both inflate overloads funnel into bind. bind looks up each view
 * by id in field order. It then either builds the immutable holder in one constructor call or
 * throws, naming the first id it could not find. Callers keep the instance and reach widgets
 * through the final public fields and the root through getRoot.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;
import com.dorrerix.sksh.setting.voice.view.AudioRecorderButton;

public final class ActivityVoiceBinding implements ViewBinding {
  /**
   * Kept private so the root is reached only through getRoot; it is the same View that was passed
   * to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addBtn;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final View bottomLayout;

  @NonNull
  public final ImageView emojiBtn;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView keyboardBtn;

  /**
   * Typed as AudioRecorderButton, so the view under recorder_btn must be that class or a subclass,
   * or the typed assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final AudioRecorderButton recorderBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View splitLineBottom;

  @NonNull
  public final View splitLineTop;

  @NonNull
  public final View statusView;

  private ActivityVoiceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addBtn,
      @NonNull AppCompatImageView back, @NonNull View bottomLayout, @NonNull ImageView emojiBtn,
      @NonNull EditText etName, @NonNull ImageView ivMore, @NonNull ImageView keyboardBtn,
      @NonNull AudioRecorderButton recorderBtn, @NonNull RecyclerView recyclerView,
      @NonNull View splitLineBottom, @NonNull View splitLineTop, @NonNull View statusView) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.back = back;
    this.bottomLayout = bottomLayout;
    this.emojiBtn = emojiBtn;
    this.etName = etName;
    this.ivMore = ivMore;
    this.keyboardBtn = keyboardBtn;
    this.recorderBtn = recorderBtn;
    this.recyclerView = recyclerView;
    this.splitLineBottom = splitLineBottom;
    this.splitLineTop = splitLineTop;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below. The parent is still
    // passed so the inflater can build layout params matching it, while the returned view stays
    // the new root.
    View root = inflater.inflate(R.layout.activity_voice, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.ViewIds.add_btn;
      ImageView addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.ViewIds.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.ViewIds.bottom_layout;
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.ViewIds.emoji_btn;
      ImageView emojiBtn = ViewBindings.findChildViewById(rootView, id);
      if (emojiBtn == null) {
        break missingId;
      }

      id = R.ViewIds.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.ViewIds.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.ViewIds.keyboard_btn;
      ImageView keyboardBtn = ViewBindings.findChildViewById(rootView, id);
      if (keyboardBtn == null) {
        break missingId;
      }

      id = R.ViewIds.recorder_btn;
      AudioRecorderButton recorderBtn = ViewBindings.findChildViewById(rootView, id);
      if (recorderBtn == null) {
        break missingId;
      }

      id = R.ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.ViewIds.split_line_bottom;
      View splitLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (splitLineBottom == null) {
        break missingId;
      }

      id = R.ViewIds.split_line_top;
      View splitLineTop = ViewBindings.findChildViewById(rootView, id);
      if (splitLineTop == null) {
        break missingId;
      }

      id = R.ViewIds.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast requires the given root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityVoiceBinding((ConstraintLayout) rootView, addBtn, back, bottomLayout,
          emojiBtn, etName, ivMore, keyboardBtn, recorderBtn, recyclerView, splitLineBottom,
          splitLineTop, statusView);
    }
    // getResourceName yields the full package:type/entry name. If etName is missing, the message
    // ends in id/et_name even when later views are also absent, because the first break stops the
    // search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
