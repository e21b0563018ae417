package com.dalnolio.storage.entity

/**
 * Every property has a default, so a no-argument constructor exists.
 */
data class ForeignInfoEntity(
    var userId: String = "",

    var foreign: Boolean = false,

    var hongkongMacaoOrTaiwan: Boolean = false,

    var auditor: Boolean = false,
) {
}
