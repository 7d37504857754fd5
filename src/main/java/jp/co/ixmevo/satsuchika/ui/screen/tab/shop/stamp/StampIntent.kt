/*
 * Lists every event the stamp screen can send its view model, including a sign-in that carries the
 * new access token.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.shop.stamp

import jp.co.ixmevo.mvikit.base.MviIntent

sealed class StampIntent : MviIntent {
    object Initial : StampIntent()
    object OnResume : StampIntent()
    object OnPause : StampIntent()
    data class SignInSucceed(val accessToken: String) : StampIntent()
    object SignOutSucceed : StampIntent()
}
