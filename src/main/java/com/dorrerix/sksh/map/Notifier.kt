/*
 * Turns screen events into their MapTo message objects and emits them through the shared
 * MapMessageChannel, so callers signal detail, group and limited-use events without building
 * messages themselves.
 */
package com.dorrerix.sksh.map

import com.dorrerix.sksh.map.message.MapMessageChannel
import com.dorrerix.sksh.map.message.MapTo

/**
 * Holds no state of its own; each call is fire-and-forget through the channel.
 */
class Notifier(private val channel: MapMessageChannel) {
    // 主页 - 准备打开详情页
    fun prepareOpenDetail() {
        this.channel.emit(MapTo.Home.PrePareOpenDetail)
    }

    // 主页 - 详情页已经关闭了
    fun alreadyCloseDetail() {
        this.channel.emit(MapTo.Home.AlreadyCloseDetail)
    }

    // 主页 - 准备打开群详情页
    fun prepareOpenGroup() {
        this.channel.emit(MapTo.Home.PrePareOpenGroup)
    }

    // 主页 - 群详情页已经关闭了
    fun alreadyCloseGroup() {
        this.channel.emit(MapTo.Home.AlreadyCloseGroup)
    }

    // 有限使用 - 第一
    fun limitedUseF() {
        this.channel.emit(MapTo.LimitedUse.First)
    }

    // 有限使用 - 第二
    fun limitedUseS() {
        this.channel.emit(MapTo.LimitedUse.Second)
    }
}
