/*
 * Library-neutral repeat choice, converted to Baidu's RepeatMode by the repeatMode extension.
 */
package com.dorrerix.map.animation

enum class RepeatMode {
    Restart,
    Reverse
}
