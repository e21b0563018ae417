package com.dorrerix.push

/** The push router lives in com.dorrerix.sdk.common.push; this package name reaches the same object. */
typealias PushUtil = com.dorrerix.sdk.common.push.PushUtil
