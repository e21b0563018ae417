/*
 * Callback receiving the coordinate of a single tap on the map.
 */
package com.dorrerix.map.listener

import com.dalnolio.storage.entity.MLatLng

interface OnMapClickListener {

    /**
     *
     * 地图单击事件回调函数
     */
    fun onClick(lat: MLatLng)

}
