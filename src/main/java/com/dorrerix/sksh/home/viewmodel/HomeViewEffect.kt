/*
 * Defines a closed set of effect values: those without data are singleton objects, and those
 * needing data are data classes that carry it, so each emitted effect is a self-contained value.
 */
package com.dorrerix.sksh.home.viewmodel

import android.graphics.drawable.Drawable
import androidx.annotation.StringRes
import com.dorrerix.lglocation.util.Permission
import com.dorrerix.sksh.model.AlertResponse
import com.dorrerix.sksh.model.BarAdEntity
import com.dorrerix.sksh.model.CheckGuessPlaceStatisticRespons
import com.dorrerix.sksh.model.ImageAdEntity

/**
 * Being sealed, a when over HomeViewEffect can be exhaustive without an else branch, so adding a
 * member forces every such when to handle it.
 */
sealed interface HomeViewEffect {

    object OpenMessageListPage : HomeViewEffect

    object OpenFriendListPage : HomeViewEffect

    object OpenMinePage : HomeViewEffect

    object ShowInvite : HomeViewEffect

    object Help : HomeViewEffect

    object ShowSecruityDialog : HomeViewEffect
    data class RequestPermission(val permission: Permission) : HomeViewEffect

    data class OpenWebView(val url: String) : HomeViewEffect

    object LocationMe : HomeViewEffect

    object OpenChangeMapModeDialog : HomeViewEffect

    object ReportSafe : HomeViewEffect


    data class ShowAlertDialog(val response:AlertResponse):HomeViewEffect

    /**
     * The annotation marks messageRes as a string resource ID for lint checks at call sites.
     */
    data class ShowToast(@param:StringRes val messageRes: Int) : HomeViewEffect



    data class ShowAd(val ad: List<BarAdEntity>) : HomeViewEffect

    data class ShowImageAdDialog(val ad:ImageAdEntity,val drawable: Drawable) : HomeViewEffect

    data class ClearClipboard(val text: String) : HomeViewEffect

    data class ShowGuessDialog(val response:CheckGuessPlaceStatisticRespons) : HomeViewEffect

    data class OpenGroupPage(val groupId: String, val groupName: String) : HomeViewEffect

    object ShowVipConvertDialog : HomeViewEffect

    object ResetUser : HomeViewEffect

}
