// Stand-in for HMS Core's LocationSettingsRequest (com.huawei.hms.location, not served).
package com.huawei.hms.location;

public class LocationSettingsRequest {
    public static class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
