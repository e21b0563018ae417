/*
 * Asks locationViewModel to refresh VIP status, passing a fixed reason label.
 */
package com.dorrerix.sksh.location.fragment

fun LocationDetailFragment.refreshVipStatusOnResume() {
    locationViewModel.refreshVipStatus("页面onResume")
}
