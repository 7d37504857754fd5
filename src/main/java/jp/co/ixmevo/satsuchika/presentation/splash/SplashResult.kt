/*
 * Splash outcomes: InFlight when loading starts, then either Failed with a displayable error or
 * LoadCompletedFirstTimeLaunch with the first-launch flag.
 */
package jp.co.ixmevo.satsuchika.presentation.splash

import jp.co.ixmevo.mvikit.bases.MviResult
import jp.co.ixmevo.satsuchika.misc.DisplayableError

sealed class SplashResult : MviResult {
    object InFlight : SplashResult()
    data class Failed(val error: DisplayableError) : SplashResult()
    data class LoadCompletedFirstTimeLaunch(val isFirstTimeLaunch: Boolean) : SplashResult()
}
