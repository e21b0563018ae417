/*
 * Two tracking modes, each tagged with an integer code.
 */
package com.dorrerix.lglocation.view.model

enum class TrackMode(val activity: Int) {
    Light(0),
    Night(1)
}
