package com.dorrerix.map.overlay

/**
 * Base map style. value is what the settings store; parse maps it back, unknown values to Normal.
 */
enum class MapMode(val value: Int) {
    Normal(0),
    SateLLite(1);

    companion object {
        fun parse(value: Int): MapMode = values().firstOrNull { it.value == value } ?: Normal
    }
}
