/*
 * Holds an alert payload parsed by Moshi, where every field defaults when absent, and turns the
 * numeric linkButton code into the LINKBUTTON enum.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass
import com.dorrerix.sksh.Poko

@Poko @JsonClass(generateAdapter = true)
data class AlertResponse(
    val alertMessage: String = "",
    val alert: Boolean = false,
    val rightButtonName: String = "",
    val link: String = "",
    val linkButton: Int = 0,
    val leftButtonName: String = "",
) {
    /**
     * Any code other than 1 or 2, such as 7 or -1, maps to NULL, the same as 0.
     */
    val linkButtonEnum: LINKBUTTON
        get() = when (linkButton) {
            0 -> LINKBUTTON.NULL
            1 -> LINKBUTTON.LEFT
            2 -> LINKBUTTON.RIGHT
            else -> LINKBUTTON.NULL
        }
    enum class LINKBUTTON(val type: Int) {
        NULL(0),
        LEFT(1),
        RIGHT(2)
    }
}
