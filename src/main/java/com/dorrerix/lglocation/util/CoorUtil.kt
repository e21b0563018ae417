/*
 * Converts a coordinate between WGS-84 and GCJ-02 by adding or subtracting one offset pair that
 * delta computes at the given point. Both directions first test the point against a fixed
 * latitude/longitude box and return it unchanged when it falls outside. The reverse direction
 * reuses the offset taken at the GCJ-02 point itself, so it is a one-step approximation rather
 * than an exact inverse.
 */
package com.dorrerix.lglocation.util

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * WGS-84 与 GCJ-02 坐标互转；中国境外的坐标原样返回
 */
object CoorUtil {
    private const val A = 6378245.0
    private const val EE = 0.00669342162296594323

    fun wgs84ToGcj02(lat: Double, lng: Double): Pair<Double, Double> {
        if (outOfChina(lat, lng)) return lat to lng
        val (dLat, dLng) = delta(lat, lng)
        return (lat + dLat) to (lng + dLng)
    }

    /**
     * The offset is taken at the GCJ-02 input, not at the unknown WGS-84 point, so wgs84ToGcj02
     * followed by this lands close to the start point but not exactly on it.
     */
    fun gcj02ToWgs84(lat: Double, lng: Double): Pair<Double, Double> {
        if (outOfChina(lat, lng)) return lat to lng
        val (dLat, dLng) = delta(lat, lng)
        return (lat - dLat) to (lng - dLng)
    }

    private fun delta(lat: Double, lng: Double): Pair<Double, Double> {
        val x = lng - 105.0
        val y = lat - 35.0
        var dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x)) +
            (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0 +
            (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) * 2.0 / 3.0 +
            (160.0 * sin(y / 12.0 * PI) + 320 * sin(y * PI / 30.0)) * 2.0 / 3.0
        var dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x)) +
            (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0 +
            (20.0 * sin(x * PI) + 40.0 * sin(x / 3.0 * PI)) * 2.0 / 3.0 +
            (150.0 * sin(x / 12.0 * PI) + 300.0 * sin(x / 30.0 * PI)) * 2.0 / 3.0
        val radLat = lat / 180.0 * PI
        var magic = sin(radLat)
        magic = 1 - EE * magic * magic
        val sqrtMagic = sqrt(magic)
        // Divides by the north-south curvature radius A(1-EE)/magic^1.5 and the parallel radius
        // A/sqrt(magic)·cos(lat), each multiplied by PI/180, to turn the raw offsets into degrees.
        dLat = dLat * 180.0 / ((A * (1 - EE)) / (magic * sqrtMagic) * PI)
        dLng = dLng * 180.0 / (A / sqrtMagic * cos(radLat) * PI)
        return dLat to dLng
    }

    /**
     * The comparisons are strict, so a point exactly on an edge, such as lng 72.004, counts as
     * inside and is shifted.
     */
    private fun outOfChina(lat: Double, lng: Double) = lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271
}
