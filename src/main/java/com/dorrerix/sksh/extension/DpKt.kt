/*
 * Converts dp and sp values to pixels through the application's resources, so
 * SkshApplication.instance must be set before any of them is read. The dp conversions first look
 * for a dimen resource named "dp" plus the number and use its value. When that lookup throws, they
 * fall back to the display density. The sp conversions always scale by display metrics, and the
 * functions at the end expose the same values under plain getter names.
 */
package com.dorrerix.sksh.extension

import android.util.TypedValue
import com.dorrerix.sksh.base.SkshApplication
import kotlin.math.roundToInt

val Int.dp: Float
    get() {
        // When no such resource exists, getIdentifier returns 0 and getDimension throws, which
        // leads to the fallback. For example, 12.dp at density 2.0 with no "dp12" resource gives
        // 24.0.
        return try {
            SkshApplication.instance.resources.getDimension(
                SkshApplication.instance.resources.getIdentifier(
                    "dp$this",
                    "dimen",
                    SkshApplication.instance.packageName
                )
            )
        } catch (e: Exception) {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                this.toFloat(),
                SkshApplication.instance.resources.displayMetrics
            )
        }
    }

val Float.dp: Float
    get() {
        return try {
            // The name uses the float's string form, so 1.5f looks up "dp1.5".
            SkshApplication.instance.resources.getDimension(
                SkshApplication.instance.resources.getIdentifier(
                    "dp${this}",
                    "dimen",
                    SkshApplication.instance.packageName
                )
            )
        } catch (e: Exception) {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                this,
                SkshApplication.instance.resources.displayMetrics
            )
        }
    }

val Int.sp: Float
    get() {
        // sp also follows the user's font scale, and there is no resource lookup.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
            this.toFloat(),
            SkshApplication.instance.resources.displayMetrics
        )
    }

val Float.sp: Float
    get() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
            this,
            SkshApplication.instance.resources.displayMetrics
        )
    }

val Int.roundDp: Int
    get() {
        return try {
            SkshApplication.instance.resources.getDimension(
                SkshApplication.instance.resources.getIdentifier(
                    "dp$this",
                    "dimen",
                    SkshApplication.instance.packageName
                )
            ).toInt()
        } catch (e: Exception) {
            // toInt() truncates: 3 at density 1.5 gives 4.5, which is returned as 4.
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                this.toFloat(),
                SkshApplication.instance.resources.displayMetrics
            ).toInt()
        }
    }

val Float.roundDp: Int
    get() {
        // Unlike Int.roundDp, this skips the resource lookup and rounds: 3f at density 1.5 gives
        // 4.5, which is returned as 5.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this,
            SkshApplication.instance.resources.displayMetrics
        ).roundToInt()
    }

// The getter names of dp / roundDp, in the call forms callers use (plain and extension).
@JvmName("dpOf") fun getDp(value: Int): Float = value.dp
/**
 * The JvmName annotations keep these apart from the property getters, which also compile to static
 * getDp and getRoundDp methods taking a number.
 */
@JvmName("intDp") fun Int.getDp(): Float = dp
@JvmName("floatDp") fun Float.getDp(): Float = dp
@JvmName("roundDpOf") fun getRoundDp(value: Int): Int = value.roundDp
@JvmName("intRoundDp") fun Int.getRoundDp(): Int = roundDp
