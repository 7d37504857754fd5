/*
 * Lists the splash screen's MVI intents: the initial start, plus resume and pause events.
 */
package jp.co.ixmevo.satsuchika.presentation.splash

import jp.co.ixmevo.mvikit.bases.MviIntent

sealed class SplashIntent : MviIntent {
    object Initial : SplashIntent()
    object OnResume : SplashIntent()
    object OnPause : SplashIntent()
}
