/*
 * Names the app's screens as a sealed set of singleton objects under Page, each carrying string
 * constants that serve as that screen's argument keys, while Deeplink holds the scheme and host
 * parts of app links. The companion's deepLinkPages collects the PATH_PREFIX values that deeplinks
 * can target.
 */
package com.dorrerix.sksh.base

sealed interface Page {

    object Splash : Page {
        const val RouteTransfer = "RouteTransfer"
    }

    object Login : Page {
        const val SkipAutoOneKeyLogin = "skipAutoOneKeyLogin"
    }

    object AddFriend : Page

    object WXLogin : Page

    object RouteTransfer : Page {
        /**
         * The route transfer screen reads this flag to choose between opening home directly and
         * parsing the deeplink.
         */
        const val IsFromSplash = "isFromSplash"
    }

    object Deeplink : Page {
        const val Scheme = "findyou"
        const val Host = "app-link.example"
        const val OldHost = "action"
        const val UriKey = "key_uri"

        /**
         * description: about VIP page
         */
        const val Vip = "vip"
    }

    companion object {
        /**
         * Builds a new list on each call, holding the three prefixes "chatPage", "homeDetail" and
         * "message" in that order; Web also has a PATH_PREFIX, "web", but it is not in this list.
         */
        fun deepLinkPages(): List<String> {
            return listOf(
                ChatPage.PATH_PREFIX,
                Map.PATH_PREFIX,
                Message.PATH_PREFIX
            )
        }
    }

    object Home : Page {
        const val isLoginKeyLogin = "isLoginKeyLogin"
        const val isShowLoginOutMindDialog = "isShowLoginOutMindDialog"
        const val IsOpenFriendList = "IsOpenFriendList"
    }

    object Map : Page {
        const val PATH_PREFIX = "homeDetail"
        /**
         * The value "path" is shared by Map.Path, ChatPage.Path and Web.Vip.PREMIUM_FROM_PATH, so
         * two of them put into one bundle would overwrite each other.
         */
        const val Path = "path"
        const val ChatId = "chatId"
        const val UserId = "userId"
        const val GroupName = "groupName"
        const val GroupId = "groupId"
        const val User = "user"
    }

    object Message : Page {
        const val PATH_PREFIX = "message"
    }

    object SettingNickName : Page {
        const val UserId = "relationUserId"
    }

    object SetInfo : Page

    object ChatPage : Page {
        const val PATH_PREFIX = "chatPage"
        const val Path = "path"
        const val IsGroup = "isGroup"
        const val UserName = "userName"
        const val UserIdKey = "otherUserId"
        const val ChatIdKey = "chatId"
        const val GroupId = "groupId"
        const val Avatar = "avatar"
        const val Content = "content"
    }

    object GroupNotice : Page {
        const val GroupId = "groupId"
    }

    /**
     * System and Web are interfaces rather than objects, so they only group their nested page
     * objects.
     */
    interface System : Page {
        object Setting : System

        object ApplicationSetting : System
    }

    interface Web : Page {
        /**
         * These constants sit in a companion because an interface cannot declare const val members
         * itself.
         */
        companion object {
            const val PATH_PREFIX = "web"
            const val URL = "link"
        }

        object BatteryHistory: Web{
            const val TARGET_ID = "target_id"
        }

        object Vip: Web {
            const val PREMIUM_FROM_PATH = "path"
        }
    }
}
