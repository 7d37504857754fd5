/*
 * Results the splash processors emit: InFlight while working, DoneInitialize saying whether the
 * terms are still unagreed, or Failed with a displayable error.
 */
package jp.co.ixmevo.satsuchika.ui.screen.splash

import jp.co.ixmevo.mvikit.base.MviResult
import jp.co.ixmevo.satsuchika.error.DisplayableError

sealed class SplashResult : MviResult {
    data class DoneInitialize(val isFirstTimeLaunch: Boolean) : SplashResult()

    object InFlight : SplashResult()

    data class Failed(val error: DisplayableError) : SplashResult()
}
