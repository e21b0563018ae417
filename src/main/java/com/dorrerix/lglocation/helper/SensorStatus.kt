/*
 * Five motion states, each given an integer that is not kept as a property.
 */
package com.dorrerix.lglocation.helper

enum class SensorStatus(status: Int) {
    Stationary(0),
    Moving(1),
    ActiveMoving(2),
    PassiveMoving(3),
    Unknown(4)
}
