/*
 * Results a main-screen action can yield: a finished load, or a failure carrying a displayable
 * error.
 */
package jp.co.ixmevo.satsuchika.ui.screen.main

import jp.co.ixmevo.mvikit.base.MviResult
import jp.co.ixmevo.satsuchika.error.DisplayableError

sealed class MainResult: MviResult {
    object DoneLoad: MainResult()

    data class Failed(val error: DisplayableError): MainResult()
}
