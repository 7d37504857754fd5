/*
 * Lists the main screen's intents, which the view model maps to actions.
 */
package jp.co.ixmevo.satsuchika.ui.screen.main

import jp.co.ixmevo.mvikit.base.MviIntent

sealed class MainIntent: MviIntent {
    object Initial : MainIntent()
    object OnPause : MainIntent()
    object OnResume : MainIntent()
}
