/*
 * Declares a singleton object that has no members of its own.
 */
package com.dorrerix.sksh.util

object MMKVUtils
