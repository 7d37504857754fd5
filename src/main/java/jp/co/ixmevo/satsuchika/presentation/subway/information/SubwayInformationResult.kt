/*
 * Lists the outcomes a load can report: in progress, finished with its items, or failed with an
 * error to display.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.information

import jp.co.ixmevo.mvikit.bases.MviResult
import jp.co.ixmevo.satsuchika.misc.DisplayableError

sealed class SubwayInformationResult : MviResult {

    data class CompletedLoadInformation(
            val informationDatas: List<InformationData>
    ) : SubwayInformationResult()

    object InFlight : SubwayInformationResult()

    data class Failed(val error: DisplayableError) : SubwayInformationResult()
}
