/*
 * Turns event-tab intents into load actions and folds their results into EventState. Intents pass
 * through intentFilter first, then actionFrom picks an action, and reducer builds each new state
 * from the previous one. The processor given to the constructor is stored with the default state
 * in init.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.event

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import jp.co.ixmevo.mvikit.base.MviViewModel
import jp.co.ixmevo.mvikit.extension.notOfType

class EventViewModel(processor: EventContract.Processor)
  : MviViewModel<EventIntent, EventAction, EventResult, EventState>(),
    EventContract.ViewModel {

  override fun intentFilter(): ObservableTransformer<EventIntent, EventIntent> {
    return ObservableTransformer { intentObservable ->
      intentObservable.publish {
        // publish shares one upstream among the three branches, so only the first Initial passes
        // and OnResume is dropped once. For example, Initial, Initial, OnResume, OnResume emits
        // Initial, OnResume.
        Observable.merge(
            it.ofType(EventIntent.Initial::class.java).take(1),   // initialのみ許可する
            it.ofType(EventIntent.OnResume::class.java).skip(1),  // 2回目以降のonResumeは許可する
            it.notOfType(EventIntent.Initial::class.java, EventIntent.OnResume::class.java)
        )
      }
    }
  }

  init {
    defaultState = EventState.default()
    currentState = defaultState
    this.processor = processor
  }

  override fun actionFrom(intent: EventIntent): EventAction {
    return when (intent) {
      is EventIntent.Initial -> EventAction.Load(forceUpdate = true)
      is EventIntent.OnResume -> EventAction.Load(forceUpdate = false)
      is EventIntent.OnPause -> EventAction.SkipMe
      is EventIntent.OnRefresh -> EventAction.Load(forceUpdate = true)
    }
  }

  override fun reducer(previousState: EventState, result: EventResult): EventState {
    // Loading and error are cleared on every result, so a DoneLoad also wipes an earlier error,
    // while Failed keeps the previous event lists.
    val state = previousState.copy(isLoading = false, error = null)
    return when (result) {
      is EventResult.Failed ->
        state.copy(error = result.error)
      is EventResult.DoneLoad ->
        state.copy(todayEvents = result.todayEvents, futureEvents = result.futureEvents)
      is EventResult.InFlight ->
        state.copy(isLoading = true)
    }
  }
}
