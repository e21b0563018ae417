/*
 * Plays a one-shot or a waveform vibration from any Context. It uses VibratorManager on API 31 (S)
 * and above, and the older Vibrator service below that. Each call first cancels any vibration
 * already running, so a new call replaces the old one instead of queueing behind it.
 */
package com.dalnolio.extension

import android.content.Context
import android.os.Build
import android.os.CombinedVibration
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

/**
 * The amplitude default of -1 is VibrationEffect.DEFAULT_AMPLITUDE; any other value must be
 * between 1 and 255.
 */
fun Context.vibrateShot(millSeconds: Long = 100, amplitude: Int = -1) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager = getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        vibratorManager.cancel()
        // createParallel plays the same effect on every vibrator the manager controls.
        val combinedVibration = CombinedVibration.createParallel(
            VibrationEffect.createOneShot(millSeconds, amplitude)
        )
        vibratorManager.vibrate(combinedVibration)
    } else {
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.cancel()
        // This path ignores amplitude.
        vibrator.vibrate(millSeconds)
    }
}

/**
 * pattern alternates off and on durations, starting with a wait. amplitude needs one entry per
 * pattern entry. repeatCount -1 plays the pattern once; any other value is the index to loop back
 * to.
 */
fun Context.vibrate(pattern: LongArray, amplitude: IntArray, repeatCount: Int = -1) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vm = getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        vm.cancel()
        vm.vibrate(
            CombinedVibration.createParallel(
                VibrationEffect.createWaveform(
                    pattern,
                    amplitude,
                    repeatCount
                )
            )
        )
    } else {
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.cancel()
        // This path drops the amplitudes.
        vibrator.vibrate(pattern, repeatCount)
    }
}
