/*
 * Holds an activity's class name, its intent URI and a timestamp.
 */
package com.dorrerix.lglocation.memory

data class FairMemorySceneSnapshot(
    val activityClassName: String,
    val intentUri: String,
    val timestamp: Long,
)
