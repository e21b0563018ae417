/*
 * Integer constants 0 to 4 used as invite type values.
 */
package com.dorrerix.sksh.model

object GroupPhoneInviteType {
    const val UNREGISTERED = 0
    const val INVITABLE = 1
    const val IN_GROUP = 2
    const val INVITED = 3
    const val SELF = 4
}
