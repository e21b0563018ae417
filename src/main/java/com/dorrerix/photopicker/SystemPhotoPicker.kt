/*
 * Wraps the system photo picker used from API level 36. createIntent builds the pick request,
 * selectedUris reads the chosen items from the result, and copyToCache copies them into app cache
 * files and returns their paths. An item that fails to copy is dropped instead of failing the
 * whole list.
 */
package com.dorrerix.photopicker

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.webkit.MimeTypeMap

import java.io.File
import java.io.FileOutputStream
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object SystemPhotoPicker {
    private const val ANDROID_16_API_LEVEL = 36

    fun shouldUse(sdkInt: Int): Boolean {
        return sdkInt >= ANDROID_16_API_LEVEL
    }

    fun isMultipleSelection(
        multiple: Boolean,
        maxSelectable: Int,
    ): Boolean {
        // This is false for a maxSelectable of 1 or less, so single mode is used even when
        // multiple is set.
        return multiple && maxSelectable > 1
    }

    fun maxSelectionCount(
        requestedCount: Int,
        platformLimit: Int,
    ): Int {
        // For example, a request for 200 against a platform limit of 100 yields 100.
        return requestedCount.coerceAtMost(platformLimit)
    }

    fun createIntent(
        mimeType: String,
        multiple: Boolean,
        maxSelectable: Int,
    ): Intent {
        return Intent(MediaStore.ACTION_PICK_IMAGES).apply {
            type = mimeType
            if (isMultipleSelection(multiple, maxSelectable)) {
                putExtra(
                    MediaStore.EXTRA_PICK_IMAGES_MAX,
                    maxSelectionCount(
                        requestedCount = maxSelectable,
                        platformLimit = MediaStore.getPickImagesMaxLimit(),
                    ),
                )
            }
        }
    }

    fun selectedUris(data: Intent?): List<Uri> {
        if (data == null) {
            return emptyList()
        }

        return buildList {
            // One pick can arrive in data and several in clipData, so both are read and duplicates
            // are removed.
            data.data?.let(::add)

            val clipData = data.clipData
            if (clipData != null) {
                for (index in 0 until clipData.itemCount) {
                    clipData.getItemAt(index).uri?.let(::add)
                }
            }
        }.distinct()
    }

    suspend fun copyToCache(
        context: Context,
        uris: List<Uri>,
    ): List<String> = withContext(Dispatchers.IO) {
        // The result can be shorter than uris, because failed copies map to null and are left out.
        uris.mapNotNull { uri -> copyToCache(context, uri) }
    }

    private fun copyToCache(
        context: Context,
        uri: Uri,
    ): String? = runCatching {
        val mimeType = context.contentResolver.getType(uri)
        val extension = MimeTypeMap.getSingleton()
            .getExtensionFromMimeType(mimeType)
            .orEmpty()
            .ifBlank { "tmp" }
        val cacheDirectory = File(context.cacheDir, "photo").apply {
            if (!exists() && !mkdirs()) {
                return null
            }
        }
        // A random name keeps earlier copies in the cache from being overwritten.
        val destination = File(cacheDirectory, "picker_${UUID.randomUUID()}.$extension")

        // A null stream returns null, and runCatching turns any thrown exception into null too.
        context.contentResolver.openInputStream(uri)?.use { input ->
            FileOutputStream(destination).use { output -> input.copyTo(output) }
        } ?: return null

        destination.absolutePath
    }.getOrNull()
}
