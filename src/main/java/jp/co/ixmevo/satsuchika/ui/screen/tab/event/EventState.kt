/*
 * Immutable state of the event screen: a loading flag, an optional displayable error and the two
 * event lists.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.event

import jp.co.ixmevo.mvikit.base.MviState
import jp.co.ixmevo.satsuchika.error.DisplayableError

data class EventState(
    val isLoading: Boolean = false,
    val error: DisplayableError? = null,
    val todayEvents: List<EventItem> = emptyList(),
    val futureEvents: List<EventItem> = emptyList()
) : MviState {
    companion object {
        /**
         * Gives the same values as the constructor defaults.
         */
        fun default(): EventState =
            EventState(false, null, emptyList(), emptyList())
    }
}
