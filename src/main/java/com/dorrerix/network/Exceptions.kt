package com.dorrerix.network

import android.util.Log
import com.dorrerix.base.network.NetworkError

/** The request did not get an answer (I/O failure, HTTP status other than 2xx/500) */
class NetworkException(message: String) : NetworkError(message)

/** The answer could not be parsed into the expected type */
class ParseDataException(message: String) : NetworkError(message)

/**
 * The server answered with an error: {"error":{"code","message"}} or {"errorcode","errormsg"}.
 */
class ServerException(
    val errorMessage: String,
    val errorCode: Int,
    val showToast: Boolean = true
) : NetworkError(errorMessage) {
    constructor(errorCode: Int, errorMessage: String) : this(errorMessage, errorCode)
}

fun Throwable.toStackTraceString(): String = Log.getStackTraceString(this)
