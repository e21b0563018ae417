/*
 * Context extensions that start a vibration, using VibratorManager on API 31 and later and the
 * older Vibrator service below it. Each function cancels any vibration already running before it
 * starts its own, so a new call replaces the old effect instead of overlapping it.
 */
package com.dorrerix.sksh.extension

import android.content.Context
import android.os.Build
import android.os.CombinedVibration
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

/**
 * Plays one vibration of millSeconds at the given amplitude. Below API 31, amplitude is not used,
 * because the legacy call takes only a duration.
 */
@Suppress("DEPRECATION")
internal fun Context.vibrateShot(millSeconds: Long = 100, amplitude: Int = VibrationEffect.DEFAULT_AMPLITUDE) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager = getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        vibratorManager.cancel()
        // createParallel plays the same one-shot effect on every vibrator the manager controls.
        val combinedVibration = CombinedVibration.createParallel(VibrationEffect.createOneShot(millSeconds, amplitude))
        vibratorManager.vibrate(combinedVibration)
    } else {
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.cancel()
        vibrator.vibrate(millSeconds)
    }
}

/**
 *
 * @param pattern long数组 开始默认是代表静止的时间，单位是毫秒
 * @param amplitude int数组，值域为[0,255]，0则代表[pattern]中相应位的毫秒数振动器将为关闭状态，而对于非0[amplitude]则代表特定强度的震动
 * @param repeatCount 震动重复次数，[pattern]中的索引，或者 -1为不重复
 */
@Suppress("DEPRECATION")
internal fun Context.vibrate(pattern: LongArray, amplitude: IntArray, repeatCount: Int = -1) {
    // On API 31 and later, each amplitude entry sets the strength of the matching pattern step.
    // Below that, only pattern and repeatCount reach the legacy call, so the amplitudes are
    // dropped.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager = getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        vibratorManager.cancel()
        val combinedVibration = CombinedVibration.createParallel(
            VibrationEffect.createWaveform(
                pattern,
                amplitude,
                repeatCount
            )
        )
        vibratorManager.vibrate(combinedVibration)
    } else {
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.cancel()
        vibrator.vibrate(pattern, repeatCount)
    }
}
