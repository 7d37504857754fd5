/*
 * Outcomes of processing an event-detail action: either the loaded display data or an error to
 * show.
 */
package jp.co.ixmevo.satsuchika.presentation.event.detail

import jp.co.ixmevo.mvikit.bases.MviResult
import jp.co.ixmevo.satsuchika.misc.DisplayableError

sealed class EventDetailResult : MviResult {
  data class CompletedLoadEvent(val eventDetailData: EventDetailData) : EventDetailResult()
  data class Failed(val error: DisplayableError) : EventDetailResult()
}
