package com.dorrerix.lglocation.util

/**
 * The app's map reaches the heading sensor under this name.
 */
typealias DirectionSensorHelper = OrientationSensor
