/*
 * Starts a log upload for the user ID carried in the upload status.
 */
package com.dorrerix.sksh.map.repository

import com.dorrerix.sksh.util.uploadDorrerixLog
import com.dorrerix.socket.model.Status

fun handleLogUpload(upload: Status.LogUpload) {
    uploadDorrerixLog(upload.userId)
}
