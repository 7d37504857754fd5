/*
 * Lifecycle events sent to the departure view model: resuming carries a BoundFor, and pausing
 * carries nothing.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.departure

import jp.co.ixmevo.mvikit.bases.MviIntent
import jp.co.ixmevo.satsuchika.presentation.misc.BoundFor

sealed class SubwayDepartureIntent : MviIntent {
    data class OnResume(val boundFor: BoundFor) : SubwayDepartureIntent()
    object OnPause : SubwayDepartureIntent()
}
