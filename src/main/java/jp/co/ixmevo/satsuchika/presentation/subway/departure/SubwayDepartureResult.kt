/*
 * Possible outcomes of a departure action: a successful load carrying the revision, holiday flag
 * and departures, or a displayable failure.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.departure

import jp.co.ixmevo.mvikit.bases.MviResult
import jp.co.ixmevo.satsuchika.misc.DisplayableError

sealed class SubwayDepartureResult: MviResult{
    data class CompletedLoadSubwayDeparture(val revision: String, val isHoliday: Boolean, val departureDatas: List<DepartureData>): SubwayDepartureResult()
    data class Failed(val error: DisplayableError): SubwayDepartureResult()
}
