/*
 * Raises any selection count below one to one, so 0 becomes 1.
 */
package com.dorrerix.photopicker

internal object PhotoPickerSelectableLimit {
    private const val MIN_SELECTABLE = 1

    fun normalize(value: Int): Int = value.coerceAtLeast(MIN_SELECTABLE)
}
