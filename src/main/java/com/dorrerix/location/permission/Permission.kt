package com.dorrerix.location.permission

/**
 * The app reaches the location module's permission helpers under this name.
 */
typealias Permission = com.dorrerix.lglocation.util.Permission
