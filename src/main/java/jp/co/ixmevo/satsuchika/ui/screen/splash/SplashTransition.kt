/*
 * The two screens the splash screen can move to: Main or Start.
 */
package jp.co.ixmevo.satsuchika.ui.screen.splash

import jp.co.ixmevo.mvikit.base.MviView

sealed class SplashTransition : MviView.Transition {
    object Main : SplashTransition()
    object Start : SplashTransition()
}
