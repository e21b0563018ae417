/*
 * Suspending extension that replaces the shared UserUtils.userInfo with whatever the repository's
 * resetUser call returns.
 */
package com.dorrerix.sksh.location.viewmodel

import com.dorrerix.sksh.location.repository.LocationRepository
import com.dorrerix.sksh.util.UserUtils

suspend fun LocationViewModel.resetUserInfo(repository: LocationRepository) {
    UserUtils.userInfo = repository.resetUser()
}
