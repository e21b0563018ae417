package com.dorrerix.lglocation.network

/**
 * Codes start at 1, so type never equals the enum's ordinal.
 */
enum class BootingType(val type: Int) {
    //调起类型 1=被动调起 2=主动调起
    Passive(1),Active(2);
}
