/*
 * Wraps a single BarAdEntity under the data property.
 */
package com.dorrerix.sksh.model

import com.dorrerix.sksh.Poko

@Poko
data class HomepageAdResponse(val data:BarAdEntity)
