/*
 * Maps an API level to the runtime permissions needed before reading images or videos, with the
 * same three-way split in both functions.
 */
package com.dorrerix.photopicker

import android.Manifest
import android.os.Build

internal object MediaPermissionPolicy {
    fun imagePermissions(sdkInt: Int): List<String> = when {
        // Returns an empty list at level 36 and up, where SystemPhotoPicker is used instead.
        SystemPhotoPicker.shouldUse(sdkInt) -> emptyList()
        sdkInt >= Build.VERSION_CODES.TIRAMISU -> {
            listOf(Manifest.permission.READ_MEDIA_IMAGES)
        }

        else -> listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    fun videoPermissions(sdkInt: Int): List<String> = when {
        SystemPhotoPicker.shouldUse(sdkInt) -> emptyList()
        sdkInt >= Build.VERSION_CODES.TIRAMISU -> {
            listOf(Manifest.permission.READ_MEDIA_VIDEO)
        }

        else -> listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    }
}
