/*
 * Fixed palette ShareView cycles through by item index to colour place pie slices.
 */
package com.dorrerix.sksh.location.fragment.view

import android.graphics.Color

internal val addressColorArray = arrayOf(
    Color.parseColor("#61D8B6"),
    Color.parseColor("#FF6391"),
    Color.parseColor("#FF9B7D"),
    Color.parseColor("#9389FF"),
    Color.parseColor("#FF7A7A")
)
