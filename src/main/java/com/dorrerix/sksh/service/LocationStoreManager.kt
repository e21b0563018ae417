/*
 * Stores location strings under the app's external Documents folder. writeToCache appends lines to
 * one cache file, and at the size limit archiveCacheFile renames it to "upload_" plus the current
 * millis. getUpdateFiles lists those files for upload, and deleteUpdateFile removes one
 * afterwards. A debug-only log writes a separate file for each day.
 */
package com.dorrerix.sksh.service

import android.os.Environment
import com.baidu.location.BDLocation
import com.dorrerix.base.BaseValue
import com.dorrerix.sksh.base.SkshApplication
import com.dorrerix.sksh.util.toJSONObjectNoLocation
import java.io.File
import java.io.FilenameFilter
import java.text.SimpleDateFormat
import org.apache.commons.io.FileUtils

object LocationStoreManager {
    private val BASE_FOLDER = File(SkshApplication.appContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "locations")
    private val LOG_FOLDER = File(SkshApplication.appContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "log")
    private const val CACHE_FILE_NAME = "cache"
    private val CACHE_FILE = File(BASE_FOLDER, CACHE_FILE_NAME)
    private const val UPLOAD_FILE_PREFIX = "upload_"
    /**
     * 15360 bytes. The check runs after each append, so an archived file can exceed this by one
     * line.
     */
    private const val CACHE_FILE_SIZE_LIMIT = 1024 * 15
    private const val CACHE_FILE_NUM_LIMIT = 10

    init {
        if (!BASE_FOLDER.exists()) {
            BASE_FOLDER.mkdir()
        }
    }

    fun writeToCache(locationString: String) {
        FileUtils.writeStringToFile(CACHE_FILE, "$locationString\n", "utf-8", true)
        if (CACHE_FILE.length() >= CACHE_FILE_SIZE_LIMIT) {
            archiveCacheFile()
        }
    }

    fun log(location: BDLocation?) {
        if (!BaseValue.isDebug()) {
            return
        }
        // A null location is logged as "{}".
        log(location?.toJSONObjectNoLocation()?.toString() ?: "{}")
    }

    fun log(locationString: String) {
        if (!BaseValue.isDebug()) {
            return
        }
        if (!LOG_FOLDER.exists()) {
            LOG_FOLDER.mkdir()
        }
        // The name comes from the day's yyyyMMdd, and each line is "yyyy-MM-dd HH:mm:ss#" followed
        // by the string.
        val fileName = "location_${SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis())}.log"
        val logFile = File(LOG_FOLDER, fileName)
        FileUtils.writeStringToFile(logFile, "${
            SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss"
            ).format(System.currentTimeMillis())}" + "#${locationString}\n", "utf-8", true)
    }

    fun archiveCacheFile(): File {
        val uploadFilePath = "${BASE_FOLDER.absolutePath}/" + UPLOAD_FILE_PREFIX + System.currentTimeMillis()
        val uploadFile = File(uploadFilePath)
        // If no cache exists, nothing moves and the returned File names a path that does not
        // exist.
        if (CACHE_FILE.exists()) {
            FileUtils.moveFile(CACHE_FILE, uploadFile)
        }
        return uploadFile
    }

    /**
     * Returns null when listFiles fails, or an empty array when there are no upload files.
     */
    fun getUpdateFiles(): Array<File>? {
        var array = BASE_FOLDER.listFiles(FilenameFilter { dir, name ->
            name.startsWith(UPLOAD_FILE_PREFIX)
        })
        if (array != null && array.isNotEmpty()) {
            if (array.size > 1) {
                // Sorts newest first by modification time, so the trim below keeps the most recent
                // files.
                array.sortByDescending { it.lastModified() }
            }
            // With 13 upload files, indices 10 to 12 (the three oldest) are deleted and ten are
            // returned.
            if (array.size > CACHE_FILE_NUM_LIMIT) {
                for (index in CACHE_FILE_NUM_LIMIT until array.size) {
                    FileUtils.deleteQuietly(array[index])
                }
                array = array.copyOfRange(0, CACHE_FILE_NUM_LIMIT)
            }
        }
        return array
    }

    fun deleteUpdateFile(updateFile: File) {
        FileUtils.deleteQuietly(updateFile)
    }

    fun clear() {
        // Removes the cache and upload files inside the folder but keeps the folder itself.
        FileUtils.cleanDirectory(BASE_FOLDER)
    }
}
