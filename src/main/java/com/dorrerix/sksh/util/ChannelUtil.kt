/*
 * Returns true only on the vivo channel when the kv_version_advanced flag is set, which defaults
 * to false.
 */
package com.dorrerix.sksh.util

import com.dorrerix.base.BaseValue

fun isVivoAdvanced():Boolean{
    return BaseValue.channel == "vivo" && BaseValue.get("kv_version_advanced",false)
}
