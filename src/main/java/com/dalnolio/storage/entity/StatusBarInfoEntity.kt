/*
 * Mutable holder with the same four fields as StatusBarInfo, each defaulting to empty or zero.
 */
package com.dalnolio.storage.entity

data class StatusBarInfoEntity(
    var message: String = "",
    var actionType: Int = 0,
    var content: String = "",
    var type: Int = 0
)
