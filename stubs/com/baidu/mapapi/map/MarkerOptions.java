// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MarkerOptions.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

public final class MarkerOptions extends OverlayOptions {
    LatLng position;
    BitmapDescriptor icon;
    ArrayList<BitmapDescriptor> icons;
    float alpha = 1f, anchorX = 0.5f, anchorY = 1f, rotate;
    /**
     * The title, anchor and zIndex are kept here, but Marker never copies them.
     */
    String title;
    boolean visible = true;
    int xOffset, yOffset, zIndex;
    Bundle extraInfo;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        this.icons = icons;
        if (icon == null && !icons.isEmpty()) icon = icons.get(0);
        return this;
    }

    /**
     * Ignored here; the SDK uses the period to cycle through the icons.
     */
    public MarkerOptions period(int period) {
        return this;
    }

    public MarkerOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public MarkerOptions anchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        return this;
    }

    public float getAnchorX() {
        return anchorX;
    }

    public MarkerOptions rotate(float rotate) {
        this.rotate = rotate;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public MarkerOptions xOffset(int xOffset) {
        this.xOffset = xOffset;
        return this;
    }

    public MarkerOptions yOffset(int yOffset) {
        this.yOffset = yOffset;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /**
     * These three are ignored here, unlike the SDK, which honours them.
     */
    public MarkerOptions clickable(boolean clickable) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        return this;
    }

    @Override
    Overlay build() {
        return new Marker(this);
    }
}
