/*
 * Checks by package name whether an app is installed, and builds styled permission prompts.
 * isInstalled asks the PackageManager for the package info and treats any exception as not
 * installed. Each prompt builder appends string resources in order and colours chosen pieces red.
 * It then enlarges the whole text by 1.1, makes it bold, and returns an immutable SpannedString.
 */
package com.dorrerix.sksh.extension

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.SpannedString
import com.dorrerix.sksh.R

fun Context.isInstalled(packageName: String): Boolean {
    // PackageInfoFlags and its overload exist only from API 33, so older versions use the
    // int-flags overload.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        try {
            packageManager?.getPackageInfo(
                packageName,
                PackageManager.PackageInfoFlags.of(0)
            )
            true
        } catch (e: Exception) {
            // Reached when getPackageInfo throws, as it does with NameNotFoundException for an
            // unknown package.
            false
        }
    } else {
        try {
            packageManager?.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (_: Exception) {
            false
        }
    }
}

fun Context.isBDMapInstalled(): Boolean {
    return isInstalled("com.baidu.BaiduMap")
}

fun Context.isAMapInstalled(): Boolean {
    return isInstalled("com.autonavi.minimap")
}

fun Context.locationPermissionString() = SpannableStringBuilder().apply {
    val bold = StyleSpan(Typeface.BOLD)
    // boldStart and biggerStart are taken before anything is appended, so both are 0, and the size
    // and bold spans set at the end cover the whole text.
    val boldStart = this.length
    val bigger = RelativeSizeSpan(1.1f)
    val biggerStart = this.length
    append(getString(R.string.set_location_permission_to))
    val red = ForegroundColorSpan(Color.RED)
    // Captured after the first append, so the red span covers only the next piece. If the first
    // text has 10 characters and the second has 4, red spans [10, 14).
    val redStart = this.length
    append(getString(R.string.always_allow_quoted))
    // A span is set right after its text is appended, since its end is the current length.
    // INCLUSIVE_EXCLUSIVE keeps later appends at the end from joining the span.
    setSpan(red, redStart, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    append(getString(R.string.else_cannot_share_location))
    setSpan(bigger, biggerStart, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    setSpan(bold, boldStart, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
}.toSpannedString()


fun Context.preciseLocationPermissionString() = SpannableStringBuilder().apply {
    val bold = StyleSpan(Typeface.BOLD)
    val boldStart = this.length
    val bigger = RelativeSizeSpan(1.1f)
    val biggerStart = this.length
    append(getString(R.string.please_open))
    val red = ForegroundColorSpan(Color.RED)
    val redStart = this.length
    append(getString(R.string.precise_location_quoted))
    setSpan(red, redStart, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    append(getString(R.string.else_cannot_record_accurate))
    setSpan(bigger, biggerStart, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    setSpan(bold, boldStart, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
}.toSpannedString()


/**
 * Follows the same pattern with three separately coloured red pieces. Each piece needs its own
 * span object, because one span instance holds only one range.
 */
fun Context.preciseHMSPermissionString() = SpannableStringBuilder().apply {
    val bold = StyleSpan(Typeface.BOLD)
    val boldStart = this.length
    val bigger = RelativeSizeSpan(1.1f)
    val biggerStart = this.length
    append(getString(R.string.find_in_app_management))
    val red = ForegroundColorSpan(Color.RED)
    val redStart = this.length
    append(getString(R.string.hms_core_brand))
    setSpan(red, redStart, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    append(getString(R.string.change_location_permission_to))
    val red2 = ForegroundColorSpan(Color.RED)
    val red2Start = this.length
    append(getString(R.string.always_allow_brackets))
    setSpan(red2, red2Start, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    append(getString(R.string.and_turn_on))
    val red3 = ForegroundColorSpan(Color.RED)
    val red3Start = this.length
    append(getString(R.string.auto_start_label))
    setSpan(red3, red3Start, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    append(getString(R.string.switch_word))
    setSpan(bigger, biggerStart, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    setSpan(bold, boldStart, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
}.toSpannedString()

/**
 * Copies the builder into an immutable SpannedString; it is private, so only this file uses it.
 */
private fun CharSequence.toSpannedString() = SpannedString(this)
