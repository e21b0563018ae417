// Stand-in for HMS Core's LocationRequest (com.huawei.hms.location, not served).
package com.huawei.hms.location;

public class LocationRequest {
}
