/*
 * Outcomes that the view model's reducer folds into state, after it first clears the loading and
 * error flags on every result.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.event.detail

import jp.co.ixmevo.mvikit.base.MviResult
import jp.co.ixmevo.satsuchika.error.DisplayableError

sealed class EventDetailResult : MviResult {
  object InFlight : EventDetailResult()

  data class DoneLoad(val event: EventDetail) : EventDetailResult()

  data class Failed(val error: DisplayableError) : EventDetailResult()
}
