/*
 * Reads the current process name from /proc and calls it main when it equals the package name; a
 * failed read is printed and gives null, which is not main.
 */
package com.dorrerix.base.utils

import android.content.Context
import android.os.Process
import android.text.TextUtils
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

object ProcessUtil {

    fun isMainProcess(context: Context): Boolean {
        return currentProcessName() == context.packageName
    }

    fun currentProcessName(): String? {
        return getProcessName(Process.myPid())
    }

    fun getProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            // An empty file gives null.
            var processName = reader.readLine()
            if (!TextUtils.isEmpty(processName)) {
                // readLine keeps the NUL bytes that pad cmdline; this trim strips them with spaces
                // from both ends.
                processName = processName.trim { it <= ' ' }
            }
            return processName
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        } finally {
            reader?.let {
                try {
                    it.close()
                } catch (exception: IOException) {
                    exception.printStackTrace()
                }
            }
        }
        return null

    }

}
