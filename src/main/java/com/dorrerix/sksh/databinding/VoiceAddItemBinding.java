/*
 * Holds the six required children of the voice_add_item layout under a ConstraintLayout root.
 * Either inflate overload ends in bind, which checks add_btn, iv_avatar, iv_voice, ll_voice,
 * space_voice_right and tv_voice_content in that order and stops at the first one that is not
 * found. Callers get a binding only when all six resolve, so no instance is ever partially filled.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class VoiceAddItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addBtn;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivVoice;

  /**
   * Declared as a plain View, so only View members are available without a cast.
   */
  @NonNull
  public final View llVoice;

  /**
   * A Space child is still required, and its absence fails binding like any other view's.
   */
  @NonNull
  public final Space spaceVoiceRight;

  @NonNull
  public final TextView tvVoiceContent;

  private VoiceAddItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addBtn,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivVoice, @NonNull View llVoice,
      @NonNull Space spaceVoiceRight, @NonNull TextView tvVoiceContent) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.ivAvatar = ivAvatar;
    this.ivVoice = ivVoice;
    this.llVoice = llVoice;
    this.spaceVoiceRight = spaceVoiceRight;
    this.tvVoiceContent = tvVoiceContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. When it is true, the root is added with
    // addView after inflation, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.voice_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceAddItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the id just tried; a
    // missing iv_voice, for example, leaves id equal to R.ViewIds.iv_voice, so the exception names
    // that resource.
    missingId: {
      id = R.ViewIds.add_btn;
      ImageView addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.ViewIds.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.ViewIds.ll_voice;
      View llVoice = ViewBindings.findChildViewById(rootView, id);
      if (llVoice == null) {
        break missingId;
      }

      id = R.ViewIds.space_voice_right;
      Space spaceVoiceRight = ViewBindings.findChildViewById(rootView, id);
      if (spaceVoiceRight == null) {
        break missingId;
      }

      id = R.ViewIds.tv_voice_content;
      TextView tvVoiceContent = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceContent == null) {
        break missingId;
      }

      return new VoiceAddItemBinding((ConstraintLayout) rootView, addBtn, ivAvatar, ivVoice, llVoice,
          spaceVoiceRight, tvVoiceContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
