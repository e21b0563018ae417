package com.dorrerix.base.network

/**
 * 网络请求错误的基类
 */
open class NetworkError(message: String) : Exception(message)
