/*
 * Inputs to the auth screen: a start with a mode, resume and pause events, and web view page
 * loads.
 */
package jp.co.ixmevo.satsuchika.presentation.auth

import jp.co.ixmevo.mvikit.bases.MviIntent
import jp.co.ixmevo.satsuchika.misc.Logger

sealed class AuthIntent : MviIntent {
    data class Initial(val mode: AuthMode) : AuthIntent()
    object OnResume : AuthIntent()
    object OnPause : AuthIntent()
    /**
     * Only this intent carries the Logger.NoLog marker.
     */
    data class OnWebViewLoad(val url: String) : AuthIntent(), Logger.NoLog
}
