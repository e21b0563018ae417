/*
 * Wraps the fragment's exitDetail call in a file-private suspending extension.
 */
package com.dorrerix.sksh.map

private suspend fun MapFragment.runExitDetail() {
    exitDetail()
}
