package com.dorrerix.sksh.base

/**
 * Default state, meaning no switch between background and foreground.
 */
val STATUS_NORMAL = 0

val STATUS_BACK_TO_FRONT = 1

val STATUS_FRONT_TO_BACK = 2
