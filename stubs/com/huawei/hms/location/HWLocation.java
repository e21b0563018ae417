// Stand-in for HMS Core's HWLocation (com.huawei.hms.location, not served): the fields the app converts.
package com.huawei.hms.location;

public class HWLocation {
    private double latitude;
    private double longitude;
    private long time;
    private double altitude;
    private float accuracy;
    private float speed;
    private String provider;

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public long getTime() { return time; }
    public double getAltitude() { return altitude; }
    public float getAccuracy() { return accuracy; }
    public float getSpeed() { return speed; }
    public String getProvider() { return provider; }
}
