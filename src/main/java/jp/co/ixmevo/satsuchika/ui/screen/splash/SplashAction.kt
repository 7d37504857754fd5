/*
 * Actions for the splash processor: Initialize and SkipMe, both carrying no data.
 */
package jp.co.ixmevo.satsuchika.ui.screen.splash

import jp.co.ixmevo.mvikit.base.MviAction

sealed class SplashAction : MviAction {
    object Initialize : SplashAction()
    object SkipMe : SplashAction()
}
