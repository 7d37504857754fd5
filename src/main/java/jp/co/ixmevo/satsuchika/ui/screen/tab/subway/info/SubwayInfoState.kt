/*
 * Immutable screen state the reducer rebuilds from each result; the defaults mean no error, not
 * loading, and an empty list.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.info

import jp.co.ixmevo.mvikit.base.MviState
import jp.co.ixmevo.satsuchika.error.DisplayableError

data class SubwayInfoState(
    val error: DisplayableError? = null,
    val isLoading: Boolean = false,
    val infos: List<SubwayInfo> = listOf()
) : MviState {
    companion object {
        fun default(): SubwayInfoState = SubwayInfoState()
    }
}
