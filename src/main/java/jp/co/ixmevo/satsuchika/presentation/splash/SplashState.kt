/*
 * Splash screen render state; default() gives no loading, no error and both flags false, and the
 * last two flags are mutable.
 */
package jp.co.ixmevo.satsuchika.presentation.splash

import jp.co.ixmevo.mvikit.bases.MviState
import jp.co.ixmevo.satsuchika.misc.DisplayableError

data class SplashState(
        val isLoading: Boolean = false,
        val error: DisplayableError? = null,

        var isFirstTimeLaunch: Boolean = false,
        var isCompletedInitializeApplication: Boolean = false
) : MviState {

    companion object {
        fun default() = SplashState()
    }
}
