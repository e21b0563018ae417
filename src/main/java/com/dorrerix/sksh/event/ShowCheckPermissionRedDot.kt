/*
 * Declares no fields or methods, so only its type distinguishes its instances.
 */
package com.dorrerix.sksh.event

class ShowCheckPermissionRedDot
