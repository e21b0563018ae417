package com.dorrerix.sksh.view

/**
 * Declaration order is not quality order (BAD comes before MEDIUM), so don't rank modes by
 * ordinal.
 */
enum class GPSAccuracyMode {
    /**
     * 好
     */
    GOOD,

    /**
     * 坏
     */
    BAD,

    /**
     * 一般
     */
    MEDIUM,

    /**
     * 未知
     */
    UNKNOWN;


}
