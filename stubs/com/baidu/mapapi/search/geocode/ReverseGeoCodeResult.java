// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.geocode.ReverseGeoCodeResult.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    private String address;
    private String sematicDescription;
    private LatLng location;
    private AddressComponent addressDetail;
    private List<PoiInfo> poiList;

    /** The answer for a point: its coordinates stand for its address and description. */
    void setPoint(LatLng point) {
        address = String.format(java.util.Locale.US, "%.5f,%.5f", point.latitude, point.longitude);
        sematicDescription = address;
        location = point;
        // The address component's fields all stay null and the POI list is empty; the SDK fills in
        // province, city, street and nearby POIs.
        addressDetail = new AddressComponent();
        poiList = new java.util.ArrayList<>();
    }

    public String getAddress() {
        return address;
    }

    public String getSematicDescription() {
        return sematicDescription;
    }

    public LatLng getLocation() {
        return location;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String town;
        public String street;
        public String streetNumber;
    }
}
