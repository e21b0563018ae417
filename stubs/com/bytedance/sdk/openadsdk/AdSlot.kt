// Stand-in for the ByteDance CSJ ad SDK: ad request parameters.
package com.bytedance.sdk.openadsdk

class AdSlot private constructor(val codeId: String) {
    class Builder {
        private var codeId = ""
        fun setCodeId(id: String) = apply { codeId = id }
        /**
         * Ignored here, as are the later setters; the SDK keeps each.
         */
        fun setSupportDeepLink(support: Boolean) = this
        fun setImageAcceptedSize(width: Int, height: Int) = this
        fun setExpressViewAcceptedSize(width: Float, height: Float) = this
        fun setOrientation(orientation: Int) = this
        fun setAdLoadType(type: TTAdLoadType) = this
        fun build() = AdSlot(codeId)
    }
}

enum class TTAdLoadType { LOAD }

class CSJAdError(val code: Int, val msg: String)
