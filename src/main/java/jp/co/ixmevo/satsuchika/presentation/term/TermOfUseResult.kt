/*
 * Results fed to the term-of-use reducer; Failed, carrying a displayable error, is the only case.
 */
package jp.co.ixmevo.satsuchika.presentation.term

import jp.co.ixmevo.mvikit.bases.MviResult
import jp.co.ixmevo.satsuchika.misc.DisplayableError

sealed class TermOfUseResult : MviResult {
    data class Failed(val error: DisplayableError) : TermOfUseResult()
}
