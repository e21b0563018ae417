/*
 * Default handlers for trim and kill memory events; each returns a success result with a fixed
 * message unless an implementer overrides it.
 */
package com.dorrerix.lglocation.memory

import android.app.Activity

interface FairMemoryCallback {

            suspend fun onTrim(event: FairMemoryEvent): FairMemoryHandleResult {

        return FairMemoryHandleResult.success("trim handled")
    }

        /**
         * The activity and snapshot may be null, and this default ignores all three arguments.
         */
        suspend fun onKill(
                event: FairMemoryEvent,
                currentActivity: Activity?,
                sceneSnapshot: FairMemorySceneSnapshot?
    ): FairMemoryHandleResult {

        return FairMemoryHandleResult.success("kill handled")
    }
}
