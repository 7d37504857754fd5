/*
 * Lifecycle and sign-in events sent to the stamp rally view model; only a successful sign-in
 * carries data, its access token.
 */
package jp.co.ixmevo.satsuchika.presentation.stampRally

import jp.co.ixmevo.mvikit.bases.MviIntent

sealed class StampRallyIntent : MviIntent {
    object Initial : StampRallyIntent()
    object OnResume : StampRallyIntent()
    object OnPause : StampRallyIntent()

    data class SignInSucceed(
            val accessToken: String
    ) : StampRallyIntent()
}
