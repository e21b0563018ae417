// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.BaiduMap (a native renderer, not served).
// Nothing is drawn: it keeps the camera (MapStatus), the map type, the overlays and trace overlays
// that were added (readable through getOverlays()/getTraceOverlays()) and the listeners; camera
// changes are applied at once and reported to the status listener.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.mapapi.map.track.TraceAnimationListener;
import com.baidu.mapapi.map.track.TraceOptions;
import com.baidu.mapapi.map.track.TraceOverlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NONE = 3;

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    private final List<TraceOverlay> traceOverlays = new ArrayList<>();
    private int mapType = MAP_TYPE_NORMAL;
    LatLng target = new LatLng(39.914935, 116.403119);
    float zoom = 12f;
    private float rotate = 0f;
    private float overlook = 0f;
    private OnMapStatusChangeListener statusListener;
    OnMarkerClickListener markerClickListener;
    OnMapClickListener mapClickListener;
    OnPolylineClickListener polylineClickListener;
    OnCircleClickListener circleClickListener;
    OnMultiPointClickListener multiPointClickListener;
    OnMapLongClickListener mapLongClickListener;

    BaiduMap(View view) {
        this.view = view;
    }

    int viewWidth() {
        return view.getWidth();
    }

    int viewHeight() {
        return view.getHeight();
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public List<TraceOverlay> getTraceOverlays() {
        return traceOverlays;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Padding is ignored here, whereas the SDK insets the map's centre and controls by it.
     */
    public void setViewPadding(int left, int top, int right, int bottom) {
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public MapStatus getMapStatus() {
        Projection projection = getProjection();
        LatLngBounds bound = new LatLngBounds.Builder()
                .include(projection.fromScreenLocation(new Point(viewWidth(), 0)))
                .include(projection.fromScreenLocation(new Point(0, viewHeight())))
                .build();
        return new MapStatus(rotate, target, overlook, zoom, bound);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.build();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    public TraceOverlay addTraceOverlay(TraceOptions options, TraceAnimationListener listener) {
        TraceOverlay overlay = new TraceOverlay(options, traceOverlays);
        traceOverlays.add(overlay);
        if (listener != null) {
            // Nothing is animated: the listener hears at once that the trace has been drawn.
            List<LatLng> points = options.getPoints();
            new Handler(Looper.getMainLooper()).post(() -> {
                listener.onTraceAnimationUpdate(100f);
                if (!points.isEmpty()) listener.onTraceUpdatePosition(points.get(points.size() - 1));
                listener.onTraceAnimationFinish();
            });
        }
        return overlay;
    }

    public void clear() {
        for (Overlay overlay : new ArrayList<>(overlays)) overlay.remove();
        for (TraceOverlay overlay : new ArrayList<>(traceOverlays)) overlay.remove();
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update == null) return;
        MapStatus status = update.status;
        if (status != null) {
            if (status.target != null) target = status.target;
            if (!Float.isNaN(status.zoom)) zoom = Math.max(3f, Math.min(21f, status.zoom));
            if (!Float.isNaN(status.rotate)) rotate = status.rotate;
            if (!Float.isNaN(status.overlook)) overlook = status.overlook;
        } else {
            fit(update.bounds, update.width > 0 ? update.width : viewWidth(),
                    update.height > 0 ? update.height : viewHeight());
        }
        MapStatus now = getMapStatus();
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(now);
            statusListener.onMapStatusChangeStart(now, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
            statusListener.onMapStatusChange(now);
            statusListener.onMapStatusChangeFinish(now);
        }
    }

    // Centres the bounds and takes the largest zoom at which they fit into width x height.
    private void fit(LatLngBounds b, int width, int height) {
        target = new LatLng((b.northeast.latitude + b.southwest.latitude) / 2,
                (b.northeast.longitude + b.southwest.longitude) / 2);
        double dx = Projection.x(b.northeast.longitude, 256) - Projection.x(b.southwest.longitude, 256);
        double dy = Projection.y(b.southwest.latitude, 256) - Projection.y(b.northeast.latitude, 256);
        if (width <= 0 || height <= 0 || (dx <= 0 && dy <= 0)) return;
        double z = Math.min(dx > 0 ? Math.log(width / dx) / Math.log(2) : 21,
                dy > 0 ? Math.log(height / dy) / Math.log(2) : 21);
        zoom = (float) Math.max(3, Math.min(21, z));
    }

    /**
     * The duration is ignored and the camera jumps at once, unlike the SDK, which animates to the
     * new status.
     */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        setMapStatus(update);
    }

    /**
     * The bitmap is blank and sized to the view, not the rendered map the SDK captures; the
     * callback is posted to the main thread.
     */
    public void snapshot(SnapshotReadyCallback callback) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, viewWidth()), Math.max(1, viewHeight()), Bitmap.Config.ARGB_8888);
        new Handler(Looper.getMainLooper()).post(() -> callback.onSnapshotReady(bitmap));
    }

    /**
     * Fires on the next main-loop turn rather than once the map has actually loaded, as it does in
     * the SDK.
     */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onMapLoaded);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        polylineClickListener = listener;
    }

    public void setOnCircleClickListener(OnCircleClickListener listener) {
        circleClickListener = listener;
    }

    public void setOnMultiPointClickListener(OnMultiPointClickListener listener) {
        multiPointClickListener = listener;
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    public interface OnCircleClickListener {
        boolean onCircleClick(Circle circle);
    }

    public interface OnMultiPointClickListener {
        boolean onMultiPointClick(MultiPoint multiPoint, MultiPointItem item);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap bitmap);
    }
}
