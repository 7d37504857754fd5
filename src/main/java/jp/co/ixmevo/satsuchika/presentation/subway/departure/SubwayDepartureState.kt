/*
 * Immutable state of the departure screen, starting with no error, an empty revision and schedule,
 * and isHoliday true.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.departure

import jp.co.ixmevo.mvikit.bases.MviState
import jp.co.ixmevo.satsuchika.misc.DisplayableError

data class SubwayDepartureState(
        val error: DisplayableError? = null,
        val revision: String = "",
        val isHoliday: Boolean = true,
        val departureDatas: List<DepartureData> = emptyList()
    ) : MviState {
    companion object {
        /**
         * Returns a state built from those defaults.
         */
        fun default() = SubwayDepartureState()
    }
}
