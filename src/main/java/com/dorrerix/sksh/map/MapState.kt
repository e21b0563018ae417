package com.dorrerix.sksh.map

/** The state of the map screen (MapViewModel.mapState). */
enum class MapState { Normal, Menu }
