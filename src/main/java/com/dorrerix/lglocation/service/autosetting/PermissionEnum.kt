/*
 * Maps the integer codes 0 to 3 to the Location, Battery, Notify and AutoStart permissions, with
 * Unknown for everything else.
 */
package com.dorrerix.lglocation.service.autosetting

enum class PermissionEnum(val value: Int){
    Unknown(-1),
    Location(0),
    Battery(1),
    Notify(2),
    AutoStart(3)
    ;
    companion object {
        /**
         * Any code outside 0 to 3, for example 7 or -5, returns Unknown, and -1 also lands there
         * through the else branch.
         */
        fun formatEnum(value: Int): PermissionEnum {
            return when (value){
                Location.value -> Location
                Battery.value -> Battery
                Notify.value -> Notify
                AutoStart.value -> AutoStart
                else -> Unknown
            }
        }
    }
}
