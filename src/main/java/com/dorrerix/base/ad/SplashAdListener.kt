package com.dorrerix.base.ad

/**
 * Callbacks for one splash ad.
 */
interface SplashAdListener {
    fun success()
    fun error(code: Int, message: String)
    fun noAd()
    fun finish()
    fun close()
}
