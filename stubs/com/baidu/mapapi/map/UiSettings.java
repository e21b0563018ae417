// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.UiSettings: keeps the gesture switches.
package com.baidu.mapapi.map;

public final class UiSettings {
    private boolean compassEnabled = true;
    private boolean zoomGesturesEnabled = true;
    private boolean overlookingGesturesEnabled = true;

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public boolean isOverlookingGesturesEnabled() {
        return overlookingGesturesEnabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }

    /**
     * Sets only the two gesture switches kept here; the SDK also switches scroll and rotate
     * gestures.
     */
    public void setAllGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
        overlookingGesturesEnabled = enabled;
    }
}
