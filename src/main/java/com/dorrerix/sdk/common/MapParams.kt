package com.dorrerix.sdk.common

/**
 * Request parameters; null values are left out.
 */
class MapParams(map: Map<String, Any?>) : HashMap<String, Any>() {
    init {
        map.forEach { (k, v) -> if (v != null) put(k, v) }
    }

    constructor(vararg pairs: Pair<String, Any?>) : this(mapOf(*pairs))

    fun putValue(key: String, value: Any?): MapParams = apply { if (value != null) put(key, value) }
}

/** No parameters */
object EmptyParams : Map<String, Any> by emptyMap()
