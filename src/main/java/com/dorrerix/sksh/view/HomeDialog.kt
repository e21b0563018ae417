package com.dorrerix.sksh.view

import android.content.Context

/**
 * The notice the home page shows once on start when an account lock has been lifted. The tree
 * holds neither its endpoint nor its layout, and this build's server lifts no locks, so there is
 * nothing to show.
 */
suspend fun showHomeDialog(context: Context) {
}
