/*
 * Suspending LocationViewModel extension that returns the result of getVipStatus unchanged.
 */
package com.dorrerix.sksh.location.viewmodel

import com.dorrerix.sksh.model.UserVipStatusResponse
import com.dorrerix.sksh.util.getVipStatus

suspend fun LocationViewModel.fetchVipStatus(): UserVipStatusResponse = getVipStatus()
