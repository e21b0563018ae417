/*
 * Mutable holder for group status, type, manager count and member limit, all defaulting to 0.
 */
package com.dalnolio.storage.entity

data class FamilyVipInfoGroupVipEntity(
    var status: Int = 0,
    var groupType: Int = 0,
    var managerCount: Int = 0,
    var memberLimit: Int = 0
)
