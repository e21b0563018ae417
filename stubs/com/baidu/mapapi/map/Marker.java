// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Marker: keeps what its options and setters
// gave it; an animation is kept and marked started, nothing is drawn.
package com.baidu.mapapi.map;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

public final class Marker extends Overlay {
    private static int nextId;
    private final String id = "marker_" + (++nextId);
    private LatLng position;
    private BitmapDescriptor icon;
    private ArrayList<BitmapDescriptor> icons;
    private float alpha, rotate, scaleX = 1f, scaleY = 1f;
    private boolean visible;
    private int xOffset, yOffset;
    private Animation animation;

    Marker(MarkerOptions o) {
        position = o.position;
        icon = o.icon;
        icons = o.icons;
        alpha = o.alpha;
        rotate = o.rotate;
        visible = o.visible;
        xOffset = o.xOffset;
        yOffset = o.yOffset;
        if (o.extraInfo != null) setExtraInfo(o.extraInfo);
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setIcons(ArrayList<BitmapDescriptor> icons) {
        this.icons = icons;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getXOffset() {
        return xOffset;
    }

    public void setXOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    public int getYOffset() {
        return yOffset;
    }

    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    public InfoWindow getInfoWindow() {
        return null;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /**
     * Only flags the animation as running; position, scale and alpha stay as they are, whereas the
     * SDK plays the animation on the marker.
     */
    public void startAnimation() {
        if (animation != null) animation.bdAnimation.startAnimation();
    }

    public void cancelAnimation() {
        if (animation != null) animation.cancel();
    }
}
