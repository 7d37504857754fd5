/*
 * Holds the splash screen's state: a loading flag, an optional displayable error, whether this is
 * the first launch, and whether application initialization has finished.
 */
package jp.co.ixmevo.satsuchika.ui.screen.splash

import jp.co.ixmevo.mvikit.base.MviState
import jp.co.ixmevo.satsuchika.error.DisplayableError

data class SplashState(
    val isLoading: Boolean = false,
    val error: DisplayableError? = null,
    var isFirstTimeLaunch: Boolean = false,
    var isCompletedInitializeApplication: Boolean = false,
) : MviState {
    companion object {
        fun default(): SplashState = SplashState()
    }
}
