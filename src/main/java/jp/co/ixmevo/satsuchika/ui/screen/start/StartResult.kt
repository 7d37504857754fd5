/*
 * Outcomes that the processor reports to the reducer; the only case is Failed, which carries the
 * error to show.
 */
package jp.co.ixmevo.satsuchika.ui.screen.start

import jp.co.ixmevo.mvikit.base.MviResult
import jp.co.ixmevo.satsuchika.error.DisplayableError

sealed class StartResult : MviResult {
    data class Failed(val error: DisplayableError) : StartResult()
}
