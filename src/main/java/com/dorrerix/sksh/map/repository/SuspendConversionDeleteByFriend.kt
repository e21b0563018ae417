/*
 * Runs a plain, non-suspending handler on a delete-by-friend operation from a suspend function.
 */
package com.dorrerix.sksh.map.repository

/**
 * 删除好友
 */
private suspend fun suspendConversionDeleteByFriend(
    handler: (MapDataSrouceOP.DeleteByFriend) -> Unit,
    friend: MapDataSrouceOP.DeleteByFriend,
) {
    handler(friend)
}
