/*
 * Empty class, so separate instances compare by identity, not value.
 */
package com.dorrerix.sksh.location.event

class ScrollToTopEvent
