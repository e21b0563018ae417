package com.dorrerix.lglocation.entity

/**
 * Each state carries an explicit Int code kept separate from the ordinal.
 */
enum class AppStatus(val value: Int) {
    Active(0), // 前台活动

    InActive(1), // 前台非活动

    Background(2) // 后台
}
