/*
 * Immutable alert list screen state. default() gives no error, not loading and an empty list, the
 * same as the constructor defaults.
 */
package jp.co.ixmevo.satsuchika.presentation.alertlist

import jp.co.ixmevo.mvikit.bases.MviState
import jp.co.ixmevo.satsuchika.misc.DisplayableError

data class AlertListState(
        val error: DisplayableError? = null,
        val isLoading: Boolean = false,
        val alertDatas: List<AlertData> = emptyList()
) : MviState {
    companion object {
        fun default() = AlertListState()
    }
}
