/*
 * The property and the function both return a new MLatLng built from the location's coordinates;
 * @JvmName keeps the getter from clashing with getSimpleLocation() on the JVM.
 */
package com.dorrerix.location.util

import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.lglocation.entity.LGLocation

/**
 * 定位点的经纬度（地图使用的 MLatLng）
 */
val LGLocation.simpleLocation: MLatLng
    @JvmName("simpleLocationOf") get() = MLatLng(latitude, longitude)

fun LGLocation.getSimpleLocation(): MLatLng = MLatLng(latitude, longitude)
