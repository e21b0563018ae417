/*
 * Runs a plain, non-suspending handler on a network update from a suspend function.
 */
package com.dorrerix.sksh.map.repository

/**
 * 更新网络情况
 */
private suspend fun suspendConversionUpdateNetWork(
    handler: (MapDataSrouceOP.UpdateNetWork) -> Unit,
    work: MapDataSrouceOP.UpdateNetWork,
) {
    handler(work)
}
