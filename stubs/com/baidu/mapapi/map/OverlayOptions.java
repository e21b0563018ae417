// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.OverlayOptions: builds its Overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay build();
}
