/*
 * Enumerates network kinds, each carrying a fixed integer value of 0, 1 or 2.
 */
package com.dorrerix.lglocation.entity

enum class NetWorkType(val value: Int) {
    UnKnown(0),
    SIM(1),
    Wifi(2);
}
