package com.dorrerix.sksh.view

import android.content.Context

/**
 * The dialog the home screen shows once it opens (HomepageActivity.showHomeUnsealDialog). The tree
 * has no endpoint or layout for it, so there is nothing to show.
 */
@Suppress("UNUSED_PARAMETER")
suspend fun showHomeDialog(context: Context) = Unit
