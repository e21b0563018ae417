/*
 * Holds four mutable integers, each defaulting to zero when omitted at construction.
 */
package com.dalnolio.storage.entity

data class TeamVipInfoGroupVipEntity(
    var status: Int = 0,
    var groupType: Int = 0,
    var managerCount: Int = 0,
    var memberLimit: Int = 0
)
