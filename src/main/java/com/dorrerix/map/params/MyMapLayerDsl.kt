package com.dorrerix.map.params

/**
 * Marks the map-layer builder scopes, so a nested builder block cannot reach an outer scope's
 * setters by accident.
 */
@DslMarker
annotation class MyMapLayerDsl
