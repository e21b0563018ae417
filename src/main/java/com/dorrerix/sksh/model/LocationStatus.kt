/*
 * Maps integer codes 0, 1 and 2 to statuses; format falls back to Error for unknown codes such as
 * 7.
 */
package com.dorrerix.sksh.model

enum class LocationStatus(val status: Int) {
    Online(0),
    Error(1),
    Offline(2);

    companion object {
        fun format(value: Int): LocationStatus =
            enumValues<LocationStatus>().find { value == it.status }
                ?: LocationStatus.Error
    }
}
