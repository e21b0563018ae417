/*
 * An event that carries one StackEvent option.
 */
package com.dorrerix.sksh.stack

data class StackPageEvent(val option: StackEvent)
