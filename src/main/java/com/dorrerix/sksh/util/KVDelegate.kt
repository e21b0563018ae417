/*
 * Backs a property with one BaseValue key: every read calls BaseValue.get with the key and the
 * default, and every write calls BaseValue.save, with nothing cached in between.
 */
package com.dorrerix.sksh.util

import com.dorrerix.base.BaseValue
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class KVDelegate<T : Any>(private val key: String, private val default: T) : ReadWriteProperty<Any?, T> {
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        BaseValue.save(key, value)
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return BaseValue.get(key, default)
    }
}
