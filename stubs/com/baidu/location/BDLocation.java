// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location, not served): one fix, with
// only the members the app reads. LocationClient fills it from Android's own LocationManager.
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

public class BDLocation implements Parcelable {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeOffLineLocation = 66;

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private double altitude = Double.MIN_VALUE;
    private float radius;
    private float speed;
    private float direction;
    private int locType;
    private long timeStamp;
    private String time = "";
    private String coorType = "gcj02";
    private String networkLocationType = "";
    private String locationID = "";
    private String locationDescribe = "";
    private String addrStr = "";
    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String floor = "";

    public BDLocation() {
    }

    public double getLatitude() { return latitude; }
    public void setLatitude(double v) { latitude = v; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double v) { longitude = v; }
    public double getAltitude() { return altitude; }
    public void setAltitude(double v) { altitude = v; }
    /** accuracy in metres */
    public float getRadius() { return radius; }
    public void setRadius(float v) { radius = v; }
    /** km/h */
    public float getSpeed() { return speed; }
    public void setSpeed(float v) { speed = v; }
    public float getDirection() { return direction; }
    public void setDirection(float v) { direction = v; }
    public int getLocType() { return locType; }
    public void setLocType(int v) { locType = v; }
    public long getTimeStamp() { return timeStamp; }
    public void setTimeStamp(long v) { timeStamp = v; }
    public String getTime() { return time; }
    public void setTime(String v) { time = v; }
    public String getCoorType() { return coorType; }
    public void setCoorType(String v) { coorType = v; }
    public String getNetworkLocationType() { return networkLocationType; }
    public String getLocationID() { return locationID; }
    public String getLocationDescribe() { return locationDescribe; }
    public String getAddrStr() { return addrStr; }
    public String getCountry() { return country; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getFloor() { return floor; }
    /** no anti-spoofing check here */
    public int getMockGnssStrategy() { return 0; }
    public int getMockGnssProbability() { return 0; }
    public BDLocation getReallLocation() { return null; }
    public double getDisToRealLocation() { return 0; }

    @Override
    public int describeContents() { return 0; }

    /**
     * Only latitude, longitude, locType, timeStamp and city cross a Parcel here, unlike the SDK's
     * BDLocation, which parcels the whole fix. CREATOR reads those five back in the same order.
     * Everything else comes back at its default after a round trip: altitude is Double.MIN_VALUE,
     * radius, speed and direction are 0, coorType is gcj02, and the other strings are empty.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(locType);
        dest.writeLong(timeStamp);
        dest.writeString(city);
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            BDLocation l = new BDLocation();
            l.latitude = in.readDouble();
            l.longitude = in.readDouble();
            l.locType = in.readInt();
            l.timeStamp = in.readLong();
            l.city = in.readString();
            return l;
        }

        @Override
        public BDLocation[] newArray(int size) { return new BDLocation[size]; }
    };
}
