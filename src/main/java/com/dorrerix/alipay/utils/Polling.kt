/*
 * Polls a suspending check with growing delays until it returns true or the timeout ends the wait,
 * then returns the last result.
 */
package com.dorrerix.alipay.utils

import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout

object Polling {

    /**
     * 轮询时每次延迟的时间
     * @param attempt 轮询次数
     */
    private fun delayMillisForAttempt(attempt: Int): Long {
        // Integer division gives a 1 s delay for attempts 0–4, 2 s for attempts 5–9, 3 s for
        // attempts 10–14, and so on.
        return (1000L * (attempt / 5 + 1))
    }

    /**
     * @param timeoutMillis 超时时间
     * @param fetch 轮询时获取状态的函数
     * @return 轮询是否成功
     */
    suspend fun awaitTrue(timeoutMillis: Long = 30_000L, fetch: suspend () -> Boolean): Boolean {
        var isSuccess = false
        try {
            withTimeout(timeoutMillis) {
                var attempt = 0
                while (true) {
                    // The delay comes before each fetch, so the first check runs after 1 s.
                    delay(delayMillisForAttempt(attempt++))
                    // A fetch that throws counts as false, so polling continues.
                    isSuccess = try {
                        fetch()
                    } catch (e: Exception) {
                        false
                    }
                    if (isSuccess) return@withTimeout
                }
            }
        } catch (e: Exception) {
            // timeout
        }
        // On timeout the exception is swallowed and this returns false.
        return isSuccess
    }
}
