/*
 * Gives typed access to the voice_item layout: a ConstraintLayout root and five required children,
 * including ivRedDot and tvLength. The inflate overloads create the root, optionally attach it to
 * a parent by hand, and delegate to bind. bind performs one id lookup per child in field order. If
 * any lookup returns null, it stops and throws a NullPointerException whose message carries that
 * id's resource name.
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

import com.dorrerix.sksh.R;

public final class VoiceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivRedDot;

  @NonNull
  public final ImageView ivVoice;

  /**
   * Typed only as View, so it exposes no widget-specific methods.
   */
  @NonNull
  public final View llVoice;

  @NonNull
  public final TextView tvLength;

  private VoiceItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivRedDot, @NonNull ImageView ivVoice, @NonNull View llVoice,
      @NonNull TextView tvLength) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivRedDot = ivRedDot;
    this.ivVoice = ivVoice;
    this.llVoice = llVoice;
    this.tvLength = tvLength;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This equals inflate(inflater, null, false), and the result is not attached to anything.
   */
  @NonNull
  public static VoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.voice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceItemBinding bind(@NonNull View rootView) {
    // The labelled block lets any failed lookup jump to the shared error path with id already
    // pointing at the failed view. For instance, a layout that has iv_avatar but lacks iv_red_dot
    // fails on the second lookup and reports iv_red_dot.
    int id;
    missingId: {
      id = R.ViewIds.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.iv_red_dot;
      ImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivRedDot == null) {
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

      id = R.ViewIds.tv_length;
      TextView tvLength = ViewBindings.findChildViewById(rootView, id);
      if (tvLength == null) {
        break missingId;
      }

      return new VoiceItemBinding((ConstraintLayout) rootView, ivAvatar, ivRedDot, ivVoice, llVoice,
          tvLength);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
