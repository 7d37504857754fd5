/*
 * Splash-screen actions: either skip the intent, or initialize.
 */
package jp.co.ixmevo.satsuchika.presentation.splash

import jp.co.ixmevo.mvikit.bases.MviAction

sealed class SplashAction: MviAction {
    object SkipMe: SplashAction()
    object Initialize: SplashAction()
}
