package com.dorrerix.sksh.location.adapter

// 静点
const val VIEW_TYPE_STILL = 1

// 活动
const val VIEW_TYPE_ACTIVITY = 2

// 求助
const val VIEW_TYPE_HELP = 3

// 底部
const val VIEW_TYPE_FOOTER = 4

/**
 * 空布局
 */
const val VIEW_TYPE_NO_DATA = 5

/**
 * 升级vip
 */
const val VIEW_TYPE_NEED_VIP = 6
