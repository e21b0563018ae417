/*
 * Binds the popup_window_wifi_name layout, made of a custom triangle view and a text view, to
 * typed fields. Both inflate overloads end in bind, which resolves little_triangle then
 * tv_wifi_name and throws if either is missing. Each binding keeps references to one view tree for
 * its whole life, since every field is final.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;
import com.dorrerix.sksh.view.LittleTriangleView;

public final class PopupWindowWifiNameBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as LittleTriangleView; bind fails with ClassCastException if little_triangle names
     * some other view type.
     */
    @NonNull
    public final LittleTriangleView littleTriangle;

    @NonNull
    public final TextView tvWifiName;

    private PopupWindowWifiNameBinding(@NonNull ConstraintLayout rootView,
            @NonNull LittleTriangleView littleTriangle, @NonNull TextView tvWifiName) {
        this.rootView = rootView;
        this.littleTriangle = littleTriangle;
        this.tvWifiName = tvWifiName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupWindowWifiNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupWindowWifiNameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never done by the inflater; the parent, if any, only supplies layout
        // params.
        View root = inflater.inflate(R.layout.popup_window_wifi_name, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, else NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupWindowWifiNameBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // If little_triangle is missing, id stays at that value and tv_wifi_name is not searched.
        missingId: {
            id = R.ViewIds.little_triangle;
            LittleTriangleView littleTriangle = ViewBindings.findChildViewById(rootView, id);
            if (littleTriangle == null) {
                break missingId;
            }

            id = R.ViewIds.tv_wifi_name;
            TextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
            if (tvWifiName == null) {
                break missingId;
            }

            // Cast to ConstraintLayout; another root type throws ClassCastException.
            return new PopupWindowWifiNameBinding((ConstraintLayout) rootView, littleTriangle,
                    tvWifiName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
