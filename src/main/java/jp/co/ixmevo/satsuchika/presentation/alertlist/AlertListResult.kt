/*
 * Outcomes of alert list processing: InFlight while loading, Failed with a displayable error, and
 * CompletedLoadAlertList with the loaded data.
 */
package jp.co.ixmevo.satsuchika.presentation.alertlist

import jp.co.ixmevo.mvikit.bases.MviResult
import jp.co.ixmevo.satsuchika.misc.DisplayableError

sealed class AlertListResult : MviResult {
    object InFlight : AlertListResult()
    data class Failed(val error: DisplayableError) : AlertListResult()

    data class CompletedLoadAlertList(val alertDatas: List<AlertData>) : AlertListResult()
}
