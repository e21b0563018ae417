/*
 * Keeps a home-screen location widget in step with broadcasts sent to it. onEnabled asks
 * UpdateLocationWidgetManager.update to run. onUpdate gives each widget a tap target that opens
 * HomepageActivity. onReceive handles three custom actions. For each, it builds a fresh
 * widget_location RemoteViews for every placed widget id, switches visibility groups into a data,
 * error or logged-out state, and pushes the views from a coroutine on MainScope. Any other
 * broadcast goes to the base AppWidgetProvider, which routes standard widget events to onUpdate
 * and onEnabled.
 */
package com.dorrerix.sksh.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.dorrerix.base.utils.loadBitmap
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.sksh.R
import com.dorrerix.sksh.home.HomepageActivity
import com.dorrerix.sksh.model.HomepageResponse
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.service.UpdateLocationWidgetManager
import com.dorrerix.sksh.util.bdgeoSearch
import com.dorrerix.sksh.util.toFriendLocationTime
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlin.reflect.jvm.jvmName
import timber.log.Timber

class LocationWidgetProvider : AppWidgetProvider() {

    /**
     * The action strings are matched exactly in onReceive, so senders must use these constants for
     * the widget to react.
     */
    companion object {
        /**
         * 更新数据
         */
        const val ACTION_UPDATE = "action_update"
        /**
         * 用户未登录
         */
        const val ACTION_LOGOUT = "action_logout"
        /**
         * 定位失败
         */
        const val ACTION_ERROR = "action_error"

        /**
         * Extra key for the Serializable HomepageResponse. It is read only for ACTION_UPDATE
         * broadcasts.
         */
        const val EXTRA_HOME_DATA = "extra_home_data"


        /**
         * Reports whether any instance of this widget is placed, based on the id list. For
         * example, [] gives false, [0] gives false, and [0, 7] or [7] give true, because only a
         * lone 0 is treated as absent.
         */
        fun isInstalled(context: Context): Boolean {
            val idList = getIdList(context)
            // appId为0, 表示此小部件并未添加到桌面
            return when {
                idList.isEmpty() -> false
                idList.size == 1 && idList[0] == 0 -> false
                else -> true
            }
        }

        /**
         * Looks up the ids registered for this provider's component, built from the package name
         * and the class's JVM name. The array is empty when no widget is placed.
         */
        fun getIdList(context: Context): IntArray {
            return AppWidgetManager.getInstance(context)
                .getAppWidgetIds(
                    ComponentName(
                        context.packageName,
                        LocationWidgetProvider::class.jvmName
                    )
                )
        }
    }


    /**
     * Runs when the first instance is added. The base call comes first, then the data refresh is
     * handed to UpdateLocationWidgetManager.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        Timber.d("LocationWidgetProvider onEnabled")
        UpdateLocationWidgetManager.update(context)
    }

    /**
     * The three custom actions share the id lookup and manager, then split by action. Each branch
     * writes the whole view state for every id.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            ACTION_UPDATE, ACTION_LOGOUT, ACTION_ERROR -> {
                val appWidgetManager = AppWidgetManager.getInstance(context)
                // Ids are read once per broadcast, so a widget added while coroutines are still
                // running is not updated by this broadcast.
                val idList = getIdList(context)
                when (intent.action) {
                    ACTION_UPDATE -> {
                        // The extra must be present. A null makes this cast to a non-null type
                        // throw before any widget changes.
                        val homeData: HomepageResponse =
                            intent.getSerializableExtra(EXTRA_HOME_DATA) as HomepageResponse
                        val protectedUserList: List<ProtectedUserListItem> =
                            homeData.protectedUserList
                        // An empty list returns without redrawing, so widgets keep whatever they
                        // last showed.
                        if (protectedUserList.isEmpty()) {
                            return
                        }
                        // Picks the user with the largest geoTime, and on a tie the first one
                        // listed. For example, geoTimes 100 and 250 select the 250 user.
                        val lastPositionUser =
                            protectedUserList.maxByOrNull { it.geoTime } ?: return
                        Timber.d("LocationWidgetProvider onReceive idList $idList")
                        // One coroutine runs per widget id, so two placed widgets cause two
                        // geocode lookups and two avatar loads for the same user.
                        for (appWidgetId in idList) {
                            MainScope().launchSafe {
                                // Both async blocks start before either is awaited, so the address
                                // lookup and the avatar load overlap.
                                val addressDeferred = async {
                                    bdgeoSearch(
                                        lastPositionUser.latitude,
                                        lastPositionUser.longitude
                                    )
                                }
                                val avatarBitmapDeferred = async {
                                    loadBitmap(context, lastPositionUser.userAvatar)
                                }
                                val remoteViews =
                                    RemoteViews(
                                        context.packageName,
                                        R.layout.widget_location
                                    )
                                // Every branch sets all seven visibilities explicitly. The data
                                // state shows the profile, location and time views and hides the
                                // logout and error layouts.
                                remoteViews.setViewVisibility(R.ViewIds.avatarBg, View.VISIBLE)
                                remoteViews.setViewVisibility(R.ViewIds.tvName, View.VISIBLE)
                                remoteViews.setViewVisibility(R.ViewIds.tvLocation, View.VISIBLE)
                                remoteViews.setViewVisibility(R.ViewIds.tvUpdateTime, View.VISIBLE)
                                remoteViews.setViewVisibility(R.ViewIds.locationIc, View.VISIBLE)
                                remoteViews.setViewVisibility(R.ViewIds.logoutLayout, View.GONE)
                                remoteViews.setViewVisibility(R.ViewIds.errorLayout, View.GONE)
                                // The avatar is awaited first, then the address. Because both run
                                // concurrently, the wait is roughly the slower of the two.
                                val avatarBitmap = avatarBitmapDeferred.await()
                                remoteViews.setImageViewBitmap(
                                    R.ViewIds.ivAvatar,
                                    avatarBitmap
                                )
                                remoteViews.setTextViewText(
                                    R.ViewIds.tvName,
                                    lastPositionUser.userName
                                )
                                // The lookup result is placed directly into the location text.
                                val address = addressDeferred.await()
                                remoteViews.setTextViewText(
                                    R.ViewIds.tvLocation,
                                    address
                                )

                                remoteViews.setTextViewText(
                                    R.ViewIds.tvUpdateTime,
                                    lastPositionUser.geoTime.toFriendLocationTime()
                                )
                                // Nothing reaches the launcher until both awaits have finished.
                                appWidgetManager.updateAppWidget(
                                    appWidgetId,
                                    remoteViews
                                )
                            }
                        }
                    }
                    // Error state: everything is hidden except the error layout. No data is read
                    // from the intent.
                    ACTION_ERROR -> {
                        for (appWidgetId in idList) {
                            // Each id gets its own fresh RemoteViews, so no view state carries
                            // over from the data state.
                            MainScope().launchSafe {
                                val remoteViews =
                                    RemoteViews(
                                        context.packageName,
                                        R.layout.widget_location
                                    )
                                remoteViews.setViewVisibility(R.ViewIds.avatarBg, View.GONE)
                                remoteViews.setViewVisibility(R.ViewIds.tvName, View.GONE)
                                remoteViews.setViewVisibility(R.ViewIds.tvLocation, View.GONE)
                                remoteViews.setViewVisibility(R.ViewIds.tvUpdateTime, View.GONE)
                                remoteViews.setViewVisibility(R.ViewIds.locationIc, View.GONE)
                                remoteViews.setViewVisibility(R.ViewIds.logoutLayout, View.GONE)
                                remoteViews.setViewVisibility(R.ViewIds.errorLayout, View.VISIBLE)
                                appWidgetManager.updateAppWidget(
                                    appWidgetId,
                                    remoteViews
                                )
                            }
                        }
                    }
                    // Logged-out state: the avatar background and name stay visible, and the
                    // logout layout shows in place of the location and time.
                    ACTION_LOGOUT -> {
                        for (appWidgetId in idList) {
                            MainScope().launchSafe {
                                val remoteViews =
                                    RemoteViews(
                                        context.packageName,
                                        R.layout.widget_location
                                    )
                                remoteViews.setViewVisibility(R.ViewIds.avatarBg, View.VISIBLE)
                                remoteViews.setViewVisibility(R.ViewIds.tvName, View.VISIBLE)
                                remoteViews.setViewVisibility(R.ViewIds.tvLocation, View.GONE)
                                remoteViews.setViewVisibility(R.ViewIds.tvUpdateTime, View.GONE)
                                remoteViews.setViewVisibility(R.ViewIds.locationIc, View.GONE)
                                remoteViews.setViewVisibility(R.ViewIds.logoutLayout, View.VISIBLE)
                                remoteViews.setViewVisibility(R.ViewIds.errorLayout, View.GONE)
                                // A null bitmap clears any avatar left from an earlier data state.
                                remoteViews.setImageViewBitmap(
                                    R.ViewIds.ivAvatar,
                                    null
                                )
                                // The name view is reused to show the fixed not-logged-in text.
                                remoteViews.setTextViewText(
                                    R.ViewIds.tvName,
                                    "未登录"
                                )
                                appWidgetManager.updateAppWidget(
                                    appWidgetId,
                                    remoteViews
                                )
                            }
                        }
                    }
                }
            }

            else -> {
                // Other broadcasts go to the base class, which is what calls onEnabled and
                // onUpdate.
                super.onReceive(context, intent)
            }
        }
    }

    /**
     * For each id, builds a views object that only sets a click handler on widgetLayout and sets
     * no data. Content comes from the custom actions handled in onReceive.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        Timber.d("LocationWidgetProvider onUpdate $appWidgetIds")
        for (appWidgetId in appWidgetIds) {
            Timber.d("LocationWidgetProvider onUpdate appWidgetId: $appWidgetId")
            val intent = Intent(context, HomepageActivity::class.java)
            // Request code 0 and an identical intent are used for every id, so all widgets share
            // one equivalent PendingIntent. FLAG_IMMUTABLE is set because newer Android versions
            // require an explicit mutability flag.
            val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
            val remoteViews =
                RemoteViews(context.packageName, R.layout.widget_location)
            remoteViews.setOnClickPendingIntent(R.ViewIds.widgetLayout, pendingIntent)
            // Pushes the click-only views for this id.
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        }
    }
}
