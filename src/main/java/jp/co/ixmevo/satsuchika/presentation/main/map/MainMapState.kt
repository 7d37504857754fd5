/*
 * Immutable map-screen snapshot rebuilt by the reducer with copy; error, coordinate and heading
 * last one emission, while canTracking and floor persist.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map

import jp.co.ixmevo.cucumber.misc.GlobalCoordinate
import jp.co.ixmevo.mvikit.bases.MviState
import jp.co.ixmevo.satsuchika.misc.DisplayableError

data class MainMapState(
    val error: DisplayableError? = null,
    val coordinate: GlobalCoordinate? = null,
    val magneticHeading: Int? = null,
    val canTracking: Boolean = false,
    val floor: MapFloor = MapFloor.Underground
) : MviState {
    companion object {
        /**
         * Equivalent to the no-argument constructor, so canTracking starts false and floor starts
         * Underground.
         */
        fun default() =
            MainMapState(
                null,
                null,
                null
            )
    }
}
