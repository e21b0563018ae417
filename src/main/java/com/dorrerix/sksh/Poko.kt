/*
 * Declares a marker annotation that has no parameters or targets of its own.
 */
package com.dorrerix.sksh

annotation class Poko
