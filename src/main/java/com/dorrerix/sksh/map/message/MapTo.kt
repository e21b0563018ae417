/*
 * Messages the map sends to other screens, grouped by sealed sub-interfaces so a when over them
 * can be exhaustive.
 */
package com.dorrerix.sksh.map.message

/**
 * Map to Other
 */
sealed interface MapTo : MapMessage {
    /**
     * Singleton objects, so receivers can match them by identity or with is.
     */
    sealed interface Home : MapTo {
        /** 准备打开详情页 */
        object PrePareOpenDetail : Home

        /** 详情页已经被关闭了 */
        object AlreadyCloseDetail : Home

        /** 准备打开群聊详情页 */
        object PrePareOpenGroup : Home

        /** 群聊详情页已经被关闭了 */
        object AlreadyCloseGroup : Home

        /** 地图正在移动 */
        object MoveMap : Home
    }

    sealed interface LimitedUse : MapTo {
        /** 第一 */
        object First : LimitedUse

        /** 第二 */
        object Second : LimitedUse
    }
}
