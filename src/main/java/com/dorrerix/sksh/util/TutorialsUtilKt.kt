/*
 * Opens the tutorial web page through NavigateController; the receiver Context is not used.
 */
package com.dorrerix.sksh.util

import android.content.Context
import com.dorrerix.sksh.base.NavigateController

fun Context.goTutorials() {
    NavigateController.navigateToWeb("https://tutorials.example/j/1cfid00")
}
