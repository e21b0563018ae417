/*
 * Checks whether an app package is installed by asking PackageManager for its info, with shortcuts
 * for two fixed map-app package names. Also builds two location-permission prompts as immutable
 * SpannedString constants with the same layout. Each is bold and 1.1x sized throughout, with one
 * quoted option in red.
 */
package com.dalnolio.extension

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan

fun Context.isInstalled(packageName: String): Boolean {
    return try {
        // PackageInfoFlags overloads exist only from API 33, so older releases use the int-flag
        // overload.
        if (Build.VERSION.SDK_INT >= 33) {
            packageManager?.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
        } else {
            packageManager?.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        }
        // Reaching this line means the lookup did not throw. An unknown package raises
        // NameNotFoundException, which the catch turns into false.
        true
    } catch (e: Exception) {
        false
    }
}

fun Context.isBDMapInstalled(): Boolean {
    return isInstalled("com.baidu.BaiduMap")
}

fun Context.isAMapInstalled(): Boolean {
    return isInstalled("com.autonavi.minimap")
}

// Bold, 1.1x sized text with the required option highlighted in red
val locationPermissionString: SpannedString = with(SpannableStringBuilder()) {
    // The builder is empty here, so both starts are 0, and the size and bold spans cover the whole
    // finished text.
    val boldStart = length
    val sizeStart = length
    append("请将位置权限设置为")
    // Recorded before the quoted text is appended, so the red span also covers the quote marks.
    val colorStart = length
    append("\"始终允许\"")
    setSpan(
        ForegroundColorSpan(Color.RED),
        colorStart,
        length,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )
    append(
        ",否则你将无法和好友持续分享位置。"
    )
    setSpan(RelativeSizeSpan(1.1f), sizeStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    setSpan(StyleSpan(Typeface.BOLD), boldStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    // The copy into SpannedString keeps the shared top-level value from being changed by later
    // span edits.
    SpannedString(this)
}

/**
 * Same span layout as locationPermissionString: bold and size over the whole text, red over the
 * quoted option.
 */
val preciseLocationPermissionString: SpannedString = with(SpannableStringBuilder()) {
    val boldStart = length
    val sizeStart = length
    append("请打开")
    val colorStart = length
    append("\"精确位置\"")
    setSpan(
        ForegroundColorSpan(Color.RED),
        colorStart,
        length,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )
    append(
        "权限，否则将无法记录您的准确位置。"
    )
    setSpan(RelativeSizeSpan(1.1f), sizeStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    setSpan(StyleSpan(Typeface.BOLD), boldStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    SpannedString(this)
}
