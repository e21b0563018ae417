// Stand-in for HMS Core's LocationServices and settings check (com.huawei.hms.location, not served):
// the check answers that HMS Core location is not present on this device.
package com.huawei.hms.location;

import android.content.Context;
import com.huawei.hmf.tasks.Task;

public class LocationServices {
    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient();
    }

    public static class SettingsClient {
        public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
            return Task.success(new LocationSettingsResponse());
        }
    }

    public static class LocationSettingsResponse {
        public LocationSettingsStates getLocationSettingsStates() {
            return new LocationSettingsStates();
        }
    }

    public static class LocationSettingsStates {
        public boolean isHMSLocationPresent() { return false; }
        public boolean isHMSLocationUsable() { return false; }
        public boolean isLocationUsable() { return false; }
    }
}
