/*
 * View intents: resuming asks for a non-forced load of the id; pausing yields nothing.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.event.detail

import jp.co.ixmevo.mvikit.base.MviIntent

sealed class EventDetailIntent : MviIntent {
  data class OnResume(val id: Int) : EventDetailIntent()

  object OnPause : EventDetailIntent()
}
