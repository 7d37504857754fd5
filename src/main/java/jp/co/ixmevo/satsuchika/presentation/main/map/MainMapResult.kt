/*
 * Closed set of outcomes fed to the map view model's reducer; each case carries one value copied
 * into MainMapState, and a new case needs a branch in the exhaustive reducer.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map

import jp.co.ixmevo.cucumber.misc.GlobalCoordinate
import jp.co.ixmevo.mvikit.bases.MviResult
import jp.co.ixmevo.satsuchika.misc.DisplayableError

sealed class MainMapResult : MviResult {
    data class Failed(val error: DisplayableError) : MainMapResult()
    data class ToChangeMapFloor(val floor: MapFloor) : MainMapResult()
    data class ToMoveLocation(val coordinate: GlobalCoordinate) : MainMapResult()
    data class ToRotate(val magneticHeading: Int) : MainMapResult()
    data class CompletedCheckTracking(val canTracking: Boolean) : MainMapResult()
}
