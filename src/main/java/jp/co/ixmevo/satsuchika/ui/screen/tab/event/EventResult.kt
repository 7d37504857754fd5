/*
 * Results the event processor emits: loading in progress, both lists loaded, or a load failure
 * wrapped for display.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.event

import jp.co.ixmevo.mvikit.base.MviResult
import jp.co.ixmevo.satsuchika.error.DisplayableError

sealed class EventResult : MviResult {
    data class DoneLoad(
        val todayEvents: List<EventItem>,
        val futureEvents: List<EventItem>
    ) :
        EventResult()

    data class Failed(val error: DisplayableError) : EventResult()
    object InFlight : EventResult()
}
