/*
 * Maps stored integer codes to permission kinds and back; each constant keeps its code in value.
 */
package com.dorrerix.sksh.permission.compat

enum class PermissionType(val value: Int) {
    Location(0),
    AutoStart(1),
    Accessibility(2),
    SystemSleep(3),
    Location2(4),
    Background(5),
    SaveBattery(6),
    ;

    companion object {
        /**
         * Any code outside 0 to 6 falls back to Location rather than failing, so format(9) returns
         * Location.
         */
        fun format(type: Int): PermissionType {
            return when (type) {
                0 -> Location
                1 -> AutoStart
                2 -> Accessibility
                3 -> SystemSleep
                4 -> Location2
                5 -> Background
                6 -> SaveBattery
                else -> Location
            }
        }
    }
}
