/*
 * Binds the map layout's three required child views (a map view, an event layer and an overlay
 * frame) into final fields, so callers reach them without repeated lookups. bind checks each id in
 * turn and throws on the first one that is missing. Both inflate overloads route through bind.
 */
package com.dorrerix.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.mapapi.map.MapView;
import com.dorrerix.map.R;

public final class ViewSkshMapBinding implements ViewBinding {
    public final MapView basicMap;

    public final View eventLayer;

    public final FrameLayout overlayLayer;

    private final FrameLayout rootView;

    private ViewSkshMapBinding(FrameLayout rootView, MapView basicMap, View eventLayer, FrameLayout overlayLayer) {
        this.rootView = rootView;
        this.basicMap = basicMap;
        this.eventLayer = eventLayer;
        this.overlayLayer = overlayLayer;
    }

    /**
     * i always holds the id being checked, so if a lookup fails the exception below names exactly
     * that view. The root itself must be a FrameLayout or the cast throws ClassCastException.
     */
    public static ViewSkshMapBinding bind(View rootView) {
        int i = R.ViewIds.basic_map;
        MapView mapView = (MapView)ViewBindings.findChildViewById(rootView, i);
        if (mapView != null) {
            i = R.ViewIds.event_layer;
            View view = ViewBindings.findChildViewById(rootView, i);
            if (view != null) {
                i = R.ViewIds.overlay_layer;
                FrameLayout frameLayout = (FrameLayout)ViewBindings.findChildViewById(rootView, i);
                if (frameLayout != null)
                    return new ViewSkshMapBinding((FrameLayout)rootView, mapView, view, frameLayout);
            }
        }
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ViewSkshMapBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewSkshMapBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes the inflater return the layout's own root
        // rather than the parent. When attachToParent is true, parent must be non-null for
        // addView.
        View view = inflater.inflate(R.layout.view_sksh_map, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
