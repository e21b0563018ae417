/*
 * Logs which network, slot id and eCPM served a GroMore ad in a scene, or an unknown source when
 * the manager or its show data is null.
 */
package com.dorrerix.adplatform.gromore

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager

import timber.log.Timber

fun logGroMoreShow(scene: String, manager: MediationBaseManager?) {
    val showEcpm = manager?.showEcpm
    if (showEcpm == null) {
        Timber.i("gromore $scene show source unknown")
        return
    }
    Timber.i("gromore $scene show sdk=${showEcpm.sdkName} slotId=${showEcpm.slotId} ecpm=${showEcpm.ecpm}")
}
