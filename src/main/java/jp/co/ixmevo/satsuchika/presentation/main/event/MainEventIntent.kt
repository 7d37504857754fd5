/*
 * Intents the event screen emits: the lifecycle signals Initial, OnResume and OnPause, which are
 * marked Logger.NoLog, and a user-driven Refresh.
 */
package jp.co.ixmevo.satsuchika.presentation.main.event

import jp.co.ixmevo.mvikit.bases.MviIntent
import jp.co.ixmevo.satsuchika.misc.Logger

sealed class MainEventIntent : MviIntent {
    object Initial : MainEventIntent(), Logger.NoLog
    object OnResume : MainEventIntent(), Logger.NoLog
    object OnPause : MainEventIntent(), Logger.NoLog
    object Refresh : MainEventIntent()
}
