/*
 * Lists the lifecycle events that the start screen's ViewModel accepts and maps to actions.
 */
package jp.co.ixmevo.satsuchika.ui.screen.start

import jp.co.ixmevo.mvikit.base.MviIntent

sealed class StartIntent : MviIntent {
    object Initial : StartIntent()
    object OnResume : StartIntent()
    object OnPause : StartIntent()
}
