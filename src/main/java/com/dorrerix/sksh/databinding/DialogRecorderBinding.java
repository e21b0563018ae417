/*
 * Binds the dialog_recorder layout, a LinearLayout root with two image views and a label, to
 * public fields. Both inflate overloads finish in bind. bind looks up recorder_dialog_icon,
 * recorder_dialog_voice and tv_recorder_dialog_label in that order and throws a
 * NullPointerException naming the first one absent. Nothing here sets images or text; the binding
 * only exposes the views.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class DialogRecorderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView recorderDialogIcon;

  @NonNull
  public final ImageView recorderDialogVoice;

  @NonNull
  public final TextView tvRecorderDialogLabel;

  private DialogRecorderBinding(@NonNull LinearLayout rootView, @NonNull ImageView recorderDialogIcon,
      @NonNull ImageView recorderDialogVoice, @NonNull TextView tvRecorderDialogLabel) {
    this.rootView = rootView;
    this.recorderDialogIcon = recorderDialogIcon;
    this.recorderDialogVoice = recorderDialogVoice;
    this.tvRecorderDialogLabel = tvRecorderDialogLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_recorder, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, as addView is called on it unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecorderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    missingId: {
      id = R.ViewIds.recorder_dialog_icon;
      // The result goes into an ImageView variable, so a view of another class under this id
      // throws ClassCastException rather than counting as missing.
      ImageView recorderDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (recorderDialogIcon == null) {
        break missingId;
      }

      id = R.ViewIds.recorder_dialog_voice;
      ImageView recorderDialogVoice = ViewBindings.findChildViewById(rootView, id);
      if (recorderDialogVoice == null) {
        break missingId;
      }

      id = R.ViewIds.tv_recorder_dialog_label;
      TextView tvRecorderDialogLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRecorderDialogLabel == null) {
        break missingId;
      }

      return new DialogRecorderBinding((LinearLayout) rootView, recorderDialogIcon,
          recorderDialogVoice, tvRecorderDialogLabel);
    }
    // Only a break lands here; id names the first view the walk could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
