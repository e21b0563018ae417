/*
 * Mutable holder for the same two location-hiding flags, both false by default.
 */
package com.dalnolio.storage.entity

data class HideStatusSettingEntity(
  var heHideLocation: Boolean = false,
  var meHideLocation: Boolean = false
)
