/*
 * Screen state with an optional error and optional loaded data; the default leaves both null.
 */
package jp.co.ixmevo.satsuchika.presentation.event.detail

import jp.co.ixmevo.mvikit.bases.MviState
import jp.co.ixmevo.satsuchika.misc.DisplayableError

data class EventDetailState(
  val error: DisplayableError? = null,
  val eventDetailData: EventDetailData? = null
) : MviState {
  companion object {
    fun default() = EventDetailState()
  }
}
