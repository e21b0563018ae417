/*
 * Declares a package-level log tag string for code in this package.
 */
package com.dorrerix.sksh.home

const val LOG_TAG = "OutMapAvatarManager"
