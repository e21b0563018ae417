/*
 * Shows or hides an activity's status or navigation bar through a compat insets controller built
 * fresh on each call. The show variants also set the bar's appearance, and hiding leaves that
 * appearance unchanged.
 */
package com.dorrerix.sksh.extension

import android.app.Activity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

fun Activity.showStatusBar(isLight: Boolean) {
    WindowInsetsControllerCompat(window, window.decorView).also {
        it.show(WindowInsetsCompat.Type.statusBars())
        // isLight true asks for dark icons suited to a light bar background.
        it.isAppearanceLightStatusBars = isLight
    }
}

fun Activity.hideStatusBar() {
    WindowInsetsControllerCompat(window, window.decorView).hide(WindowInsetsCompat.Type.statusBars())
}

fun Activity.showNavigationBar(isLight: Boolean) {
    WindowInsetsControllerCompat(window, window.decorView).also {
        it.show(WindowInsetsCompat.Type.navigationBars())
        it.isAppearanceLightNavigationBars = isLight
    }
}

fun Activity.hideNavigationBar() {
    WindowInsetsControllerCompat(window, window.decorView).hide(WindowInsetsCompat.Type.navigationBars())
}
