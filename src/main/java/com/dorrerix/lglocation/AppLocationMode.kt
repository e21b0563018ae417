package com.dorrerix.lglocation

/**
 * 定位模式
 * */
enum class AppLocationMode(val value: Int) {
    /**
     * Stored values that match none of these are read as Whatever.
     */
    Whatever(0), // 无所谓
    Concern(1), // 在意
    Always(2), // 一直都需要
    Never(-1), // 不需要
}
