package com.dorrerix.sksh.permission

/**
 * InitState maps to null, so callers can tell it apart from Error.
 */
fun PermissionMessageChannel.PermissionState.stateConvert(): Boolean? {
    return when (this) {
        PermissionMessageChannel.PermissionState.Agree -> true
        PermissionMessageChannel.PermissionState.Error -> false
        PermissionMessageChannel.PermissionState.InitState -> null
    }
}
