/*
 * Start-screen user events; only the agreement tap carries data, whether the user agreed.
 */
package jp.co.ixmevo.satsuchika.presentation.start

import jp.co.ixmevo.mvikit.bases.MviIntent

sealed class StartIntent : MviIntent {
    object OnResume : StartIntent()

    object OnPause : StartIntent()

    data class OnTapAgreement(val isAgree: Boolean) : StartIntent()
}
