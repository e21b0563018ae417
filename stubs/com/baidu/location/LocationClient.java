// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location, not served; the SDK is a
// device). It hands on the fixes of Android's own LocationManager (GPS provider) as BDLocation of
// type TypeGpsLocation, coordinates as Android gives them; a scan span of 0 gives one fix.
package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final LocationManager locationManager;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener androidListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }
    };

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static void setAgreePrivacy(boolean agree) {
    }

    public static void setKey(String key) {
    }

    public String getVersion() {
        return "stand-in";
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    @SuppressLint("MissingPermission")
    public void start() {
        if (started) return;
        started = true;
        try {
            // Only a scan span of 0 stops after one fix; spans from 1 to 999 keep repeating at
            // 1000 ms, while Baidu's client locates once for any span under 1000.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    Math.max(option.getScanSpan(), 1000), 0f, androidListener, Looper.getMainLooper());
        } catch (RuntimeException e) {
            // A failed request just leaves the client stopped; no fix or error type reaches the
            // listeners, unlike Baidu's client.
            started = false;
        }
    }

    public void stop() {
        if (!started) return;
        started = false;
        locationManager.removeUpdates(androidListener);
    }

    public boolean isStarted() {
        return started;
    }

    private void deliver(Location location) {
        BDLocation bd = new BDLocation();
        bd.setLatitude(location.getLatitude());
        bd.setLongitude(location.getLongitude());
        bd.setAltitude(location.hasAltitude() ? location.getAltitude() : Double.MIN_VALUE);
        bd.setRadius(location.getAccuracy());
        bd.setSpeed(location.getSpeed() * 3.6f);
        bd.setDirection(location.getBearing());
        bd.setLocType(BDLocation.TypeGpsLocation);
        bd.setCoorType(option.getCoorType());
        bd.setTimeStamp(location.getTime());
        bd.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(location.getTime())));
        if (option.getScanSpan() == 0) stop();
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(bd);
        }
    }
}
