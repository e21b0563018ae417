package com.dorrerix.map.overlay.impl

/**
 * A ground overlay registered with the map under id.
 */
class GroundAnnotation(internal val id: String)
