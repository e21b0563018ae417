// Stand-in for AMap's AMapLocation (com.amap.api.location, not served): the fields the app converts.
package com.amap.api.location;

public class AMapLocation {
    /**
     * Nothing here sets these fields, so each getter answers zero.
     */
    private double latitude;
    private double longitude;
    private long time;
    private double altitude;
    private float accuracy;
    private float speed;
    private int locationType;

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public long getTime() { return time; }
    public double getAltitude() { return altitude; }
    public float getAccuracy() { return accuracy; }
    public float getSpeed() { return speed; }
    public int getLocationType() { return locationType; }
}
