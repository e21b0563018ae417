/*
 * Holds the Umeng app key and message secret as compile-time constants.
 */
package com.dorrerix.sksh.util.umeng

object UmengConstants {
    const val APP_KEY = "YOUR_UMENG_APP_KEY"
    const val MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET"
}
