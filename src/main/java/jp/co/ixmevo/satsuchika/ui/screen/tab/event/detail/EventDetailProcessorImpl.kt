/*
 * Turns detail actions into result streams. A load action fetches the event from the repository,
 * wraps it in an EventDetail and emits one DoneLoad. If the fetch fails, it emits Failed instead.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.event.detail

import io.reactivex.rxjava3.core.Observable
import jp.co.ixmevo.mvikit.base.MviProcessor
import jp.co.ixmevo.satsuchika.domain.repository.EventRepository
import jp.co.ixmevo.satsuchika.error.DisplayableError

class EventDetailProcessorImpl(
  private val eventRepository: EventRepository
) : MviProcessor<EventDetailAction, EventDetailResult>(), EventDetailContract.Processor {

  /**
   * SkipMe maps to a stream that never emits or completes, so a pause sends nothing to the reducer
   * and the state stays as it is.
   */
  override fun execute(action: EventDetailAction): Observable<EventDetailResult> = when (action) {
    is EventDetailAction.SkipMe -> Observable.never()
    is EventDetailAction.Load -> load(action.id, action.forceUpdate)
  }

  /**
   * DoneLoad is emitted on success; a repository error is emitted as Failed.
   */
  private fun load(id: Int, forceUpdate: Boolean) = eventRepository
    .event(id, forceUpdate)
    .map { EventDetail(it) }
    .flatMapObservable { Observable.just<EventDetailResult>(EventDetailResult.DoneLoad(it)) }
    .onErrorReturn { EventDetailResult.Failed(DisplayableError(it)) }
}
