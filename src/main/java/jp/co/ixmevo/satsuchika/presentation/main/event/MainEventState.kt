/*
 * Immutable state for the event screen; default() gives no error, not loading and an empty list,
 * the same as the no-argument constructor.
 */
package jp.co.ixmevo.satsuchika.presentation.main.event

import jp.co.ixmevo.mvikit.bases.MviState
import jp.co.ixmevo.satsuchika.misc.DisplayableError

data class MainEventState(
    val error: DisplayableError? = null,
    val isLoading: Boolean = false,
    val eventDatas: List<EventListData> = emptyList()
) : MviState {
    companion object {
        fun default() = MainEventState()
    }
}
