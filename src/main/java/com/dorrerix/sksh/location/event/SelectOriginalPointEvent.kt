/*
 * Wraps one OriginalLocation in the read-only point property.
 */
package com.dorrerix.sksh.location.event

import com.dorrerix.sksh.model.OriginalLocation

class SelectOriginalPointEvent(val point: OriginalLocation)
