// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location, not served): holds
// the options the app sets; LocationClient reads the scan span.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    public enum FirstLocType { SPEED_IN_FIRST_LOC, ACCURACY_IN_FIRST_LOC }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private FirstLocType firstLocType = FirstLocType.SPEED_IN_FIRST_LOC;
    private String coorType = "gcj02";
    private int scanSpan;
    private boolean needAltitude;
    private boolean openGps;
    private boolean needLocationPoiList;

    public LocationMode getLocationMode() { return locationMode; }
    public void setLocationMode(LocationMode v) { locationMode = v; }
    public FirstLocType getFirstLocType() { return firstLocType; }
    public void setFirstLocType(FirstLocType v) { firstLocType = v; }
    public String getCoorType() { return coorType; }
    public void setCoorType(String v) { coorType = v; }
    /** ms between fixes; 0 = one fix */
    public int getScanSpan() { return scanSpan; }
    public void setScanSpan(int v) { scanSpan = v; }
    public boolean isNeedAltitude() { return needAltitude; }
    public void setNeedAltitude(boolean v) { needAltitude = v; }
    public boolean isOpenGps() { return openGps; }
    public void setOpenGps(boolean v) { openGps = v; }
    public boolean isNeedLocationPoiList() { return needLocationPoiList; }
    public void setNeedLocationPoiList(boolean v) { needLocationPoiList = v; }
    /**
     * These setters drop their argument, so address, kill-process, wifi-cache and notify settings
     * have no effect here, unlike in Baidu's SDK.
     */
    public void setIsNeedAddress(boolean v) { }
    public void setIgnoreKillProcess(boolean v) { }
    public void setWifiCacheTimeOut(int v) { }
    public void setLocationNotify(boolean v) { }
    public void setOpenGnss(boolean v) { openGps = v; }
}
