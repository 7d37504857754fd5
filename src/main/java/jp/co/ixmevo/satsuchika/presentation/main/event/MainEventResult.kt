/*
 * Outcomes of processing an event action: a displayable failure, a loading marker, or the finished
 * list of headers and event rows.
 */
package jp.co.ixmevo.satsuchika.presentation.main.event

import jp.co.ixmevo.mvikit.bases.MviResult
import jp.co.ixmevo.satsuchika.misc.DisplayableError

sealed class MainEventResult : MviResult {
    data class Failed(val error: DisplayableError) : MainEventResult()
    object InFlight : MainEventResult()
    data class CompletedLoadEvent(val eventDatas: List<EventListData>) : MainEventResult()
}
