/*
 * Declares two named animation modes, Together and Normal, with no data or behaviour of their own.
 */
package com.dalnolio.extension

enum class AnimateMode {
    Together,
    Normal
}
