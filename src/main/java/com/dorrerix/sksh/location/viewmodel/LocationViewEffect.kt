/*
 * Defines view effects for locations, each wrapping a single payload: original locations, status
 * bar info, an ad, or a location-exception dialog state.
 */
package com.dorrerix.sksh.location.viewmodel

import com.dorrerix.sksh.model.BarAdEntity
import com.dorrerix.sksh.model.NoLocationDialogShowState
import com.dorrerix.sksh.model.OriginalLocation
import com.dorrerix.sksh.model.StatusBarInfoEntity

/**
 * A plain interface, not sealed, so a when over it needs an else branch.
 */
interface LocationViewEffect {
    data class ShowOriginal(val list: List<OriginalLocation>) : LocationViewEffect

    data class ShowStatusBarInfo(val statusInfo: StatusBarInfoEntity) : LocationViewEffect

    data class ShowAd(val ad: BarAdEntity) : LocationViewEffect

    data class ShowLocationExceptionDialog(val state: NoLocationDialogShowState) : LocationViewEffect
}
