package com.dorrerix.network

import com.dorrerix.base.network.NetworkError

/**
 * Result of a request: the parsed data, or the network error that ended it.
 */
sealed class NetworkResult<out T> {
    data class Success<out T>(val data: T) : NetworkResult<T>()
    data class Failed(val error: NetworkError) : NetworkResult<Nothing>()
}

inline fun <T> NetworkResult<T>.onSuccess(block: (T) -> Unit): NetworkResult<T> {
    if (this is NetworkResult.Success) block(data)
    return this
}

inline fun <T> NetworkResult<T>.onFailed(block: (NetworkError) -> Unit): NetworkResult<T> {
    if (this is NetworkResult.Failed) block(error)
    return this
}
