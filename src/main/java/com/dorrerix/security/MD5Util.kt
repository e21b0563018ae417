/*
 * String.toMD5 hashes the UTF-8 bytes, so the same text gives the same digest whatever the default
 * charset.
 */
@file:JvmName("MD5UtilKt")

package com.dorrerix.security

import java.security.MessageDigest

/** MD5 as 32 lower-case hex digits */
fun ByteArray.toMD5(): String =
    MessageDigest.getInstance("MD5").digest(this).joinToString("") { "%02x".format(it) }

fun String.toMD5(): String = toByteArray(Charsets.UTF_8).toMD5()
