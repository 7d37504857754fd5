/*
 * Splash view events: one Initial at start, plus one on every resume and pause.
 */
package jp.co.ixmevo.satsuchika.ui.screen.splash

import jp.co.ixmevo.mvikit.base.MviIntent

sealed class SplashIntent : MviIntent {
    object Initial : SplashIntent()
    object OnPause : SplashIntent()
    object OnResume : SplashIntent()
}
