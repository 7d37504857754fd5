package jp.co.ixmevo.satsuchika.ui.screen.tab.event.detail

import io.reactivex.rxjava3.core.Observable
import jp.co.ixmevo.mvikit.base.MviProcessor
import jp.co.ixmevo.satsuchika.domain.repository.EventRepository

class EventDetailProcessorImpl(
  private val eventRepository: EventRepository
) : MviProcessor<EventDetailAction, EventDetailResult>(), EventDetailContract.Processor {

  /**
   * SkipMe returns a stream that never emits or completes, so pausing changes no state.
   */
  override fun execute(action: EventDetailAction): Observable<EventDetailResult> = when (action) {
    is EventDetailAction.SkipMe -> Observable.never()
    is EventDetailAction.Load -> load(action.id, action.forceUpdate)
  }

  /**
   * Only DoneLoad is emitted here; a repository error ends the stream as an error signal.
   */
  private fun load(id: Int, forceUpdate: Boolean) = eventRepository
    .event(id, forceUpdate)
    .map { EventDetail(it) }
    .flatMapObservable { Observable.just(EventDetailResult.DoneLoad(it)) as Observable<EventDetailResult> }
}
