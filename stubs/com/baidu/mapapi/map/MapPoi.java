// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapPoi (a POI tapped on the base map).
package com.baidu.mapapi.map;

public final class MapPoi {
}
