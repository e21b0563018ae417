// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.InfoWindow.
package com.baidu.mapapi.map;

public class InfoWindow {
}
