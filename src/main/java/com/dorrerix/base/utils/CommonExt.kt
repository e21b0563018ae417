package com.dorrerix.base.utils

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import coil.imageLoader
import coil.request.ImageRequest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

/** A property that calls [onChange] with each new value */
fun <T> delegateOf(initial: T, onChange: (T) -> Unit): ReadWriteProperty<Any?, T> =
    Delegates.observable(initial) { _, _, new -> onChange(new) }

/** 11 digits starting with 1 */
fun isMobile(mobile: String): Boolean = Regex("^1\\d{10}$").matches(mobile)

inline fun <reified T> String.jsonToObject(): T? = try {
    if (isEmpty()) null else MoshiUtil.create().adapter(T::class.java).fromJson(this)
} catch (e: Exception) {
    null
}

inline fun <reified T> T.objectToJson(): String = MoshiUtil.create().adapter(T::class.java).toJson(this)

/** "#AARRGGBB" / "#RRGGBB" as a colour int */
fun String.toColor(): Int = Color.parseColor(this)

/** Milliseconds as a date in [pattern], e.g. "yyyy.MM.dd" */
fun Long.toDateStr(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(this))

/** Date picker starting at [time]; [callback] gets the chosen day (same time of day) in milliseconds */
fun showDatePickerDialogForTime(activity: Activity, time: Long, callback: (Long) -> Unit) {
    val calendar = Calendar.getInstance().apply { timeInMillis = time }
    DatePickerDialog(activity, { _, year, month, day ->
        calendar.set(year, month, day)
        callback(calendar.timeInMillis)
    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
}

/** Loads [url] into a bitmap; null when it cannot be loaded */
suspend fun loadBitmap(context: Context, url: String): Bitmap? {
    val request = ImageRequest.Builder(context).data(url).allowHardware(false).build()
    return (context.imageLoader.execute(request).drawable as? BitmapDrawable)?.bitmap
}

@JvmName("loadBitmapExt")
suspend fun Context.loadBitmap(url: String): Bitmap? = loadBitmap(this, url)

object KeyboardUtil {
    fun closeKeybord(view: View, context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
