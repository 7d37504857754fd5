package jp.co.ixmevo.satsuchika.ui.screen.tab.event.detail

import jp.co.ixmevo.mvikit.base.MviViewModel

class EventDetailViewModel(
  processor: EventDetailContract.Processor
) : EventDetailContract.ViewModel,
  MviViewModel<EventDetailIntent, EventDetailAction, EventDetailResult, EventDetailState>() {

  init {
    defaultState = EventDetailState.default()
    // Must follow defaultState, since the current state is read from it.
    currentState = defaultState
    this.processor = processor
  }

  override fun actionFrom(intent: EventDetailIntent): EventDetailAction = when (intent) {
    is EventDetailIntent.OnResume -> EventDetailAction.Load(intent.id, false)
    is EventDetailIntent.OnPause -> EventDetailAction.SkipMe
  }

  // Loading and error flags are reset on every result; the loaded event is kept.
  override fun reducer(previousState: EventDetailState, result: EventDetailResult): EventDetailState =
    previousState.copy(isLoading = false, error = null).let {
      // A failure leaves the last loaded event in place alongside the error.
      when (result) {
        is EventDetailResult.InFlight -> it.copy(isLoading = true)
        is EventDetailResult.DoneLoad -> it.copy(event = result.event)
        is EventDetailResult.Failed -> it.copy(error = result.error)
      }
    }
}
