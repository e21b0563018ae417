/*
 * Turns bar ad configuration entries into ad entities and shows an interstitial through
 * InterAdManager, with a loading dialog on screen until the ad flow reports back. Entries are
 * dropped when their unitId is empty or their platform value is not recognised. The caller's
 * onFinished runs either at once with false or from the ad manager's callback after the dialog is
 * dismissed.
 */
package com.dorrerix.sksh.ad

import androidx.activity.ComponentActivity
import com.dorrerix.ad.entity.BaseAdEntity
import com.dorrerix.ad.inter.InterAdManager
import com.dorrerix.base.ad.AdPlatform
import com.dorrerix.base.ui.LoadingDialog
import com.dorrerix.log.DorrerixLog
import com.dorrerix.sksh.model.BarAdEntity

/**
 * 底部导航栏插页广告统一管理。
 *
 * 行为：
 * - 过滤掉 unitId 为空的配置（视为禁用）
 * - 若过滤后为空 → 直接回调 onFinished(false)
 * - 否则显示广告，展示结束后回调 onFinished(showed)
 */
object BarInterstitialAdManager {

    /**
     * @param ads           插页广告配置列表
     * @param adSlot        广告位标识；默认 "bar"
     * @param onFinished    广告展示结束后的回调，传入是否实际弹出了广告
     */
    fun show(
        activity: ComponentActivity,
        ads: List<BarAdEntity>,
        adSlot: String = "bar",
        onFinished: (Boolean) -> Unit = {}
    ) {
        // 过滤：unitId 为空视为禁用，不弹广告
        val entities = ads.filter { it.unitId.isNotEmpty() }.mapNotNull {
            // Because of runCatching and getOrNull, the entry is skipped whether fromValue throws
            // or returns null for a value. The rest of the list is not aborted.
            val adPlatform = runCatching { AdPlatform.fromValue(it.adPlatform) }.getOrNull()
            if (adPlatform == null) {
                // 未知平台值：记录日志并跳过该配置
                DorrerixLog.log("BarInterstitialAdManager:unknown adPlatform=${it.adPlatform}", true)
                return@mapNotNull null
            }

            BaseAdEntity(
                id = it.id.toString(),
                adSlot = adSlot,
                unitId = it.unitId,
                adPlatform = adPlatform.value
            )
        }

        // 为空 → 视为禁用：直接回调 false，不弹广告
        if (entities.isEmpty()) {
            onFinished(false)
            return
        }

        // 显示 loading 遮罩
        val loadingDialog = LoadingDialog(activity)
        loadingDialog.show()

        InterAdManager().showInterAd(activity, entities) { showed ->
            loadingDialog.dismiss()
            // 广告展示结束后回调
            onFinished(showed)
        }
    }
}
