/*
 * Options for one photo request; by default it asks for one compressed, uncropped image.
 */
package com.dorrerix.photopicker

data class PhotoPickerArg(
    val isCrop: Boolean = false,
    val scale: Float = 1F,
    val compress: Boolean = true,
    val multiple: Boolean = false,
    val maxSelectable: Int = 9,
)
