/*
 * Outcomes the view model's reducer applies to start state: a displayable error, or whether
 * starting is allowed.
 */
package jp.co.ixmevo.satsuchika.presentation.start

import jp.co.ixmevo.mvikit.bases.MviResult
import jp.co.ixmevo.satsuchika.misc.DisplayableError

sealed class StartResult : MviResult {
    data class Failed(val error: DisplayableError) : StartResult()
    data class CanStart(val canStart: Boolean) : StartResult()
}
