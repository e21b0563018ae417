/*
 * Refreshes the friend power home-screen widget. update asks
 * FriendElectricityWidgetProvider.isInstalled whether the widget is placed, then fetches the
 * friend record on a background coroutine and passes any non-null result to updateUI. updateUI
 * builds the RemoteViews on the main scope and pushes them to the widget ids returned by
 * getIdList. The views show the battery icon chosen by getBetteryImage, the percentage, the name,
 * and a tap action carrying the friend's userId.
 */
package com.dorrerix.sksh.widget.friendelectricty.manager

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews

import com.dorrerix.base.utils.launchSafe
import com.dorrerix.log.DorrerixLog
import com.dorrerix.network.Network
import com.dorrerix.sksh.R
import com.dorrerix.sksh.home.HomepageActivity
import com.dorrerix.sksh.widget.friendelectricty.FriendElectricityWidgetProvider
import com.dorrerix.sksh.widget.friendelectricty.entity.FriendElectrictyEntity

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope

import timber.log.Timber

object FriendElectrictyWidgetManager {
    fun update(context: Context) {
        val install = FriendElectricityWidgetProvider.isInstalled(context)
        Timber.d("FriendElectricityWidgetManager install $install")
        // Skips the network request entirely when the provider reports that the widget is not
        // installed.
        if (!install) return
        GlobalScope.launchSafe {
            DorrerixLog.log("FriendElectrictyWidgetManager 请求信息")
            val entity = Network.get<FriendElectrictyEntity>("/rest/widget/last/active/friend/power")
            // A null response leaves the widget showing its previous content, and no error state
            // is drawn.
            if (entity != null) {
                DorrerixLog.log("FriendElectrictyWidgetManager 请求信息 ${entity.userId} ${entity.name} ${entity.power}")
                updateUI(context, entity)
            }
        }
    }

    fun updateUI(context: Context, entity: FriendElectrictyEntity){
        val appWidgetManager = AppWidgetManager.getInstance(context)
        MainScope().launchSafe {
            //创建一个RemoteView,并设置显示的布局
            val rv = RemoteViews(context.packageName, R.layout.widget_friend_electricty);
            // Any exception while building or applying the views is only logged, so a failed
            // refresh leaves the widget unchanged.
            try{
                //点击事件的跳转页面
                val intent = Intent(context, HomepageActivity::class.java)
                // The friend's userId travels in the intent data, so a tap on the widget hands
                // HomepageActivity the id of the friend shown.
                intent.data = Uri.parse("findyou://app.example/toDetail?userId=${entity.userId}")
                val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

                val image = getBetteryImage(entity.power)

                //设置点击事件
                rv.setImageViewResource(R.ViewIds.ivIcon, image)
                rv.setTextViewText(R.ViewIds.tvBettery, "${entity.power}%")
                rv.setTextViewText(R.ViewIds.tvName, entity.name)
                rv.setOnClickPendingIntent(R.ViewIds.root_view, pendingIntent)

                // Instruct the widget manager to update the widget
                appWidgetManager.updateAppWidget(FriendElectricityWidgetProvider.getIdList(context), rv)
                DorrerixLog.log("小组件 onReceive update success")
            }catch (e: Exception){
                DorrerixLog.log("小组件 onReceive update error:" + e.message)
            }
        }
    }

    fun getBetteryImage(power: Int):Int{
        // Maps the power percentage to a ten-step icon by its upper bound. For example, 55 falls
        // in 51..60 and gets the 60 icon, while 0..10 gets the 10 icon.
        if (power in 0..10) return R.drawable.ic_widget_bettery_10
        if (power in 11..20) return R.drawable.ic_widget_bettery_20
        if (power in 21..30) return R.drawable.ic_widget_bettery_30
        if (power in 31..40) return R.drawable.ic_widget_bettery_40
        if (power in 41..50) return R.drawable.ic_widget_bettery_50
        if (power in 51..60) return R.drawable.ic_widget_bettery_60
        if (power in 61..70) return R.drawable.ic_widget_bettery_70
        if (power in 71..80) return R.drawable.ic_widget_bettery_80
        if (power in 81..90) return R.drawable.ic_widget_bettery_90
        if (power in 91..100) return R.drawable.ic_widget_bettery_100
        // Values outside 0..100, such as -5 or 120, fall through to the full-battery icon.
        return R.drawable.ic_widget_bettery_100
    }
}
