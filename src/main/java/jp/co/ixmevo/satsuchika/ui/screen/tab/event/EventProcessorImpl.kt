/*
 * Turns event screen actions into result streams for the MVI flow. process wraps execute, so any
 * error from loading ends the stream with one Failed result instead of an error signal. A Load
 * action asks the repository for today's and future events together, then emits InFlight followed
 * by a single DoneLoad that holds both lists mapped to EventItem.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.event

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.Singles

import jp.co.ixmevo.mvikit.base.MviProcessor
import jp.co.ixmevo.satsuchika.domain.repository.EventRepository
import jp.co.ixmevo.satsuchika.error.DisplayableError

class EventProcessorImpl(
    private val eventRepository: EventRepository
) :
    MviProcessor<EventAction, EventResult>(), EventContract.Processor {

    override fun process(action: EventAction): Observable<EventResult> =
        execute(action)
            .onErrorResumeNext { error ->
                Observable.just(
                    EventResult.Failed(
                        DisplayableError(error)
                    )
                )
            }

    override fun execute(action: EventAction): Observable<EventResult> =
        when (action) {
            is EventAction.SkipMe -> Observable.never()
            is EventAction.Load -> load(action.forceUpdate)
        }

    private fun load(forceUpdate: Boolean): Observable<EventResult> =
        Singles.zip(
            eventRepository.todayEvents(forceUpdate),
            eventRepository.futureEvents(forceUpdate)
        )
            .flatMapObservable { (todayEvents, futureEvents) ->
                Observable.just<EventResult>(
                    EventResult.DoneLoad(
                        todayEvents.map { EventItem(it) },
                        futureEvents.map { EventItem(it) }
                    )
                )
            }
            .startWithItem(EventResult.InFlight)
}
