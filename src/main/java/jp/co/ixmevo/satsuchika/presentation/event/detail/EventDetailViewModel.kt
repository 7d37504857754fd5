/*
 * Connects the event-detail screen to its processor. Intents become actions, and the reducer folds
 * the processor's results into state. Resuming requests a load without forcing an update, while
 * pausing maps to an action that produces no results.
 */
package jp.co.ixmevo.satsuchika.presentation.event.detail

import jp.co.ixmevo.mvikit.bases.MviViewModel

class EventDetailViewModel(processor: EventDetailContract.Processor) :
  MviViewModel<EventDetailIntent, EventDetailAction, EventDetailResult, EventDetailState>(),
  EventDetailContract.ViewModel {

  init {
    defaultState = EventDetailState.default()
    currentState = defaultState
    this.processor = processor
  }

  override fun actionFrom(intent: EventDetailIntent) = when (intent) {
    is EventDetailIntent.OnResume -> EventDetailAction.LoadEventDetail(intent.eventId, false)
    is EventDetailIntent.OnPause -> EventDetailAction.SkipMe
  }

  // Every result clears the previous error before applying its own change.
  override fun reducer(previousState: EventDetailState, result: EventDetailResult) =
    previousState.copy(error = null).run {
      // For example, a Failed after a successful load keeps the earlier event data but now also
      // shows the new error.
      when (result) {
        is EventDetailResult.CompletedLoadEvent -> copy(eventDetailData = result.eventDetailData)
        is EventDetailResult.Failed -> copy(error = result.error)
      }
    }
}
