/*
 * Binds the overlay_mine_location layout by inflating it straight into a caller-supplied parent.
 * The binding's root is that parent itself, typed only as View, and bind searches it for the two
 * image ids. There is no one-argument inflate, so a parent is always required.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class OverlayMineLocationBinding implements ViewBinding {
    /**
     * Holds the parent passed to inflate, or the view passed to bind, not a view created from the
     * layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView circleAccuracy;

    @NonNull
    public final ImageView mineLocationIcon;

    private OverlayMineLocationBinding(@NonNull View rootView, @NonNull ImageView circleAccuracy,
            @NonNull ImageView mineLocationIcon) {
        this.rootView = rootView;
        this.circleAccuracy = circleAccuracy;
        this.mineLocationIcon = mineLocationIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static OverlayMineLocationBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent fails at once with the message parent, before any inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Inflating with a non-null parent adds the layout's views to it and returns parent
        // itself, so the return value is ignored and parent is bound directly.
        inflater.inflate(R.layout.overlay_mine_location, parent);
        return bind(parent);
    }

    @NonNull
    public static OverlayMineLocationBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.ViewIds.circle_accuracy;
            ImageView circleAccuracy = ViewBindings.findChildViewById(rootView, id);
            if (circleAccuracy == null) {
                break missingId;
            }

            id = R.ViewIds.mine_location_icon;
            ImageView mineLocationIcon = ViewBindings.findChildViewById(rootView, id);
            if (mineLocationIcon == null) {
                break missingId;
            }

            // No cast is needed because the root is kept as a plain View.
            return new OverlayMineLocationBinding(rootView, circleAccuracy, mineLocationIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
