// Stand-in for the ByteDance GroMore mediation SDK: the manager of a loaded ad.
package com.bytedance.sdk.openadsdk.mediation.manager

interface MediationBaseManager {
    val showEcpm: MediationAdEcpmInfo?
    val isReady: Boolean
    fun destroy()
}

class MediationAdEcpmInfo(val sdkName: String, val slotId: String, val ecpm: String)
