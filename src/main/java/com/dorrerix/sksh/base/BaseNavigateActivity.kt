/*
 * Routes deep links with the "findyou" scheme to in-app screens. It handles both the intent passed
 * to parseDeeplink and any later intent delivered through onNewIntent. parseDeeplink checks the
 * scheme, parsePathPrefix turns the URI path into one key, and launchIntent matches that key and
 * reads query parameters for NavigateController. Unknown schemes, unknown keys and missing
 * required parameters end without navigating.
 */
package com.dorrerix.sksh.base

import android.content.Intent
import android.net.Uri
import com.dorrerix.sksh.map.UniquePath
import com.dorrerix.sksh.web.PremiumFromPath
import com.dorrerix.sksh.web.startVipWebVew
import timber.log.Timber

abstract class BaseNavigateActivity : BaseActivity() {

    /**
     * A null intent, an intent without a URI, or any scheme other than "findyou" is ignored.
     */
    fun parseDeeplink(deeplinkIntent: Intent?) {
        val data = deeplinkIntent?.data
        if (data != null) {
            Timber.tag("厂商推送").d(" data $data")
            val scheme = data.scheme
            Timber.tag("厂商推送").d(" scheme $scheme")
            if (scheme == "findyou") {
                parsePathPrefix(data)
            }
        }
    }

    private fun parsePathPrefix(uri: Uri) {
        val pathArray = uri.pathSegments
        Timber.tag("厂商推送").d(" pathArray $pathArray")
        if (pathArray.size > 1) {
            val stringBuilder = StringBuilder("")
            for (path in pathArray) {
                stringBuilder.append(path)
            }
            val joinedPath = stringBuilder.toString()
            Timber.tag("厂商推送").d("path01 $joinedPath")
            launchIntent(joinedPath, uri)
        } else if (pathArray.isNotEmpty()) {
            val firstPath = pathArray.first()
            Timber.tag("厂商推送").d("path02 $firstPath")
            launchIntent(firstPath, uri)
        }
    }

    private fun launchIntent(path: String, uri: Uri) {
        when (path) {
            "vip" -> {
                Timber.tag("厂商推送").d("launchIntent Vip")
                startVipWebVew(0, PremiumFromPath.UnKnown)
            }
            "toDetail", "homeDetail" -> {
                Timber.tag("厂商推送").d("launchIntent Map ${uri.getQueryParameter("userId")}")

                // Without userId the method returns and no screen opens.
                val userId = uri.getQueryParameter("userId") ?: return
                NavigateController.navigateToFriendMap(userId)
            }
            "message" -> {
                Timber.tag("厂商推送").d("launchIntent Message ${uri.getQueryParameter("otherUserId")}")

                NavigateController.navigateToMessage()
            }
            "chatPage" -> {
                Timber.tag("厂商推送").d("launchIntent ChatPage ${uri.getQueryParameter("otherUserId")}")

                val chatId = uri.getQueryParameter("chatId") ?: return
                // A missing path parameter defaults to "3", and a non-numeric value such as "abc"
                // also falls back to 3 before UniquePath.format.
                val pathQuery = uri.getQueryParameter("path") ?: "3"
                val uniquePathCode = UniquePath.format(pathQuery.toIntOrNull() ?: 3)
                // Only chatId is required; a missing otherUserId, groupId or groupName becomes an
                // empty string, while chatType is passed on as null.
                NavigateController.navigateToChatFromPush(
                    chatId,
                    uri.getQueryParameter("otherUserId") ?: "",
                    uri.getQueryParameter("groupId") ?: "",
                    uri.getQueryParameter("groupName") ?: "",
                    uri.getQueryParameter("chatType"),
                    uniquePathCode
                )
            }
            "web" -> {
                Timber.tag("厂商推送").d("launchIntent Web ${uri.getQueryParameter("link")}")

                NavigateController.navigateToWeb(uri.getQueryParameter("link") ?: return)
            }
        }

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Timber.tag("厂商推送").d("onNewIntent")
        parseDeeplink(intent)
    }
}
