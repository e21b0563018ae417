/*
 * Holds a typed reference to the TextView tvGpsDescribe of the view_gps_shadow layout, which
 * inflate adds straight into a caller-supplied parent instead of building a root of its own. Both
 * inflate and bind end in bind, which looks the child up under the given root and throws when it
 * is absent.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class ViewGpsShadowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvGpsDescribe;

  private ViewGpsShadowBinding(@NonNull View rootView, @NonNull TextView tvGpsDescribe) {
    this.rootView = rootView;
    this.tvGpsDescribe = tvGpsDescribe;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGpsShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A parent is required because the layout is inflated into it and that parent then becomes the
    // binding's root; a null parent fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_gps_shadow, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewGpsShadowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      TextView tvGpsDescribe = ViewBindings.findChildViewById(rootView, id = R.ViewIds.tv_gps_describe);
      if (tvGpsDescribe == null) {
        break missingId;
      }

      return new ViewGpsShadowBinding(rootView, tvGpsDescribe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
