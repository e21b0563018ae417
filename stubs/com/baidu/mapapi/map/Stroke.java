// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Stroke (outline width and colour).
package com.baidu.mapapi.map;

public final class Stroke {
    public final int strokeWidth;
    public final int color;

    public Stroke(int width, int color) {
        this.strokeWidth = width;
        this.color = color;
    }
}
