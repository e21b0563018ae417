/*
 * Wraps FileProvider.getUriForFile using the authority packageName plus ".fileprovider", which
 * must match the manifest's provider entry.
 */
package com.dorrerix.base.fileprovider

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * 文件分享 uri，authority 为 "<包名>.fileprovider"（清单中的 FileProvider）
 */
object FileProviderUtil {
    fun getUriForFile(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
}
