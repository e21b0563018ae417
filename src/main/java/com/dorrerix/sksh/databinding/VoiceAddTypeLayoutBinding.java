/*
 * Binds the voice_add_type_layout layout, whose root is itself a TextView, so there are no
 * children to look up. The root and tvVoiceType refer to the same view. bind only checks for null
 * and casts.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorrerix.sksh.R;

public final class VoiceAddTypeLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvVoiceType;

  private VoiceAddTypeLayoutBinding(@NonNull TextView rootView, @NonNull TextView tvVoiceType) {
    this.rootView = rootView;
    this.tvVoiceType = tvVoiceType;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceAddTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceAddTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.voice_add_type_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceAddTypeLayoutBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is what rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no id lookup because the root is the view itself; a root of any other type fails
    // this cast with ClassCastException.
    TextView tvVoiceType = (TextView) rootView;

    return new VoiceAddTypeLayoutBinding((TextView) rootView, tvVoiceType);
  }
}
