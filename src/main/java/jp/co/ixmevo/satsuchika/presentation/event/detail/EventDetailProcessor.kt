/*
 * Turns view-model actions into result streams by loading an event from the repository. A skip
 * action yields a stream that never emits or completes. A load action maps the fetched event into
 * display data and wraps it as a completed result, and a repository error becomes a failed result
 * rather than an error signal.
 */
package jp.co.ixmevo.satsuchika.presentation.event.detail

import io.reactivex.Observable

import jp.co.ixmevo.mvikit.bases.MviProcessor
import jp.co.ixmevo.satsuchika.domain.repository.EventRepositoryContract
import jp.co.ixmevo.satsuchika.misc.DisplayableError

class EventDetailProcessor(val eventRepository: EventRepositoryContract) :
  MviProcessor<EventDetailAction, EventDetailResult>(), EventDetailContract.Processor {

  override fun execute(action: EventDetailAction) = when (action) {
    is EventDetailAction.SkipMe -> Observable.never<EventDetailResult>()
    is EventDetailAction.LoadEventDetail -> loadEventDetail(action.eventId, action.forceUpdate)
  }

  /**
   * One successful load yields exactly one CompletedLoadEvent; a repository error yields one
   * Failed.
   */
  private fun loadEventDetail(eventId: Int, forceUpdate: Boolean) =
    eventRepository.event(eventId, forceUpdate)
      .map { it.toEventDetailData() }
      .flatMapObservable {
        // Typing just as the sealed base type lets onErrorReturn supply a Failed in the same
        // stream.
        Observable.just<EventDetailResult>(EventDetailResult.CompletedLoadEvent(it))
      }
      .onErrorReturn { EventDetailResult.Failed(DisplayableError(it)) }

}
