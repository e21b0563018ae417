// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.track.TraceOptions (an animated trace
// line); only the points are kept, the drawing settings are accepted.
package com.baidu.mapapi.map.track;

import com.baidu.mapapi.map.BM3DModelOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class TraceOptions {
    public enum TraceAnimateType { TraceOverlayAnimationEasingCurveLinear }

    private List<LatLng> points = new ArrayList<>();

    public List<LatLng> getPoints() {
        return points;
    }

    public TraceOptions points(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        return this;
    }

    /**
     * This and each later setter ignore their argument and only return this; the SDK's
     * TraceOptions stores these drawing and animation settings.
     */
    public TraceOptions color(int color) {
        return this;
    }

    public TraceOptions colors(int[] colors) {
        return this;
    }

    public TraceOptions useColorArray(boolean use) {
        return this;
    }

    public TraceOptions width(int width) {
        return this;
    }

    public TraceOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public TraceOptions icon3D(BM3DModelOptions model) {
        return this;
    }

    public TraceOptions animate(boolean animate) {
        return this;
    }

    public TraceOptions animationType(TraceAnimateType type) {
        return this;
    }

    public TraceOptions animationDuration(int ms) {
        return this;
    }

    public TraceOptions animationTime(int ms) {
        return this;
    }

    public TraceOptions setDataSmooth(boolean smooth) {
        return this;
    }

    public TraceOptions setDataReduction(boolean reduction) {
        return this;
    }

    public TraceOptions setPointMove(boolean move) {
        return this;
    }

    public TraceOptions setTrackMove(boolean move) {
        return this;
    }

    public TraceOptions setRotateWhenTrack(boolean rotate) {
        return this;
    }
}
