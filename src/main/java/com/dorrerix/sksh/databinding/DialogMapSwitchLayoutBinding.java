/*
 * Binds the dialog_map_switch_layout views, a LinearLayout root holding three text views, to
 * public fields. inflate creates the root and passes it to bind. bind finds tv_cancel, tv_normal
 * and tv_satellite in turn and raises a NullPointerException naming the first id it cannot find.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class DialogMapSwitchLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvNormal;

  @NonNull
  public final TextView tvSatellite;

  private DialogMapSwitchLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvNormal, @NonNull TextView tvSatellite) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvNormal = tvNormal;
    this.tvSatellite = tvSatellite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMapSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMapSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_map_switch_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here, because addView is called on it without
      // a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMapSwitchLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    missingId: {
      id = R.ViewIds.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.ViewIds.tv_normal;
      TextView tvNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvNormal == null) {
        break missingId;
      }

      id = R.ViewIds.tv_satellite;
      TextView tvSatellite = ViewBindings.findChildViewById(rootView, id);
      if (tvSatellite == null) {
        break missingId;
      }

      return new DialogMapSwitchLayoutBinding((LinearLayout) rootView, tvCancel, tvNormal,
          tvSatellite);
    }
    // Only a break reaches this point, so id is the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
