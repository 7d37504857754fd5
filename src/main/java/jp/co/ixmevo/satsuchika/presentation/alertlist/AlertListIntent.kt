/*
 * Lists the only intents the alert list ViewModel accepts, each a data-free singleton object.
 */
package jp.co.ixmevo.satsuchika.presentation.alertlist

import jp.co.ixmevo.mvikit.bases.MviIntent

sealed class AlertListIntent : MviIntent {

    object Initial : AlertListIntent()

    object OnResume : AlertListIntent()

    object OnPause : AlertListIntent()
}
