/*
 * Closed set of intents for the event tab: startup, resume, pause and refresh.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.event

import jp.co.ixmevo.mvikit.base.MviIntent

sealed class EventIntent : MviIntent {

    object Initial : EventIntent()

    object OnResume : EventIntent()

    object OnPause : EventIntent()

    object OnRefresh : EventIntent()
}
