/*
 * Screen lifecycle intents: resuming carries the event id to load, while pausing carries nothing.
 */
package jp.co.ixmevo.satsuchika.presentation.event.detail

import jp.co.ixmevo.mvikit.bases.MviIntent

sealed class EventDetailIntent : MviIntent {
  data class OnResume(val eventId: Int) : EventDetailIntent()
  object OnPause : EventDetailIntent()
}
