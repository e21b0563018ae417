/*
 * Declares one play method per ad platform, and implementers supply each one.
 */
package com.dorrerix.ad

interface PlatformAd {
    fun playGroMore()

    fun playGDT()

    fun playAdMob()

    fun playToutiao()

    fun playPAG()
}
