/*
 * Immutable screen state that the reducer copies for each result, holding a loading flag, the last
 * error and the loaded event.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.event.detail

import jp.co.ixmevo.mvikit.base.MviState
import jp.co.ixmevo.satsuchika.error.DisplayableError

data class EventDetailState(
  val isLoading: Boolean = false,
  val error: DisplayableError? = null,
  val event: EventDetail? = null
) : MviState {
  companion object {
    /**
     * Repeats the constructor defaults; the view model sets both its default and current state
     * from this.
     */
    fun default(): EventDetailState = EventDetailState(
      isLoading = false,
      error = null,
      event = null
    )
  }
}
