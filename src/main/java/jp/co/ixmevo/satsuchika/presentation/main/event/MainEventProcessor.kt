/*
 * Turns each MainEventAction into a stream of MainEventResult values by querying the event
 * repository. A load first emits InFlight and then one CompletedLoadEvent holding a flat list of
 * headers and event rows. Any error in that stream is replaced by a single Failed result, so
 * subscribers get a result instead of an error.
 */
package jp.co.ixmevo.satsuchika.presentation.main.event

import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.Singles

import jp.co.ixmevo.mvikit.bases.MviProcessor
import jp.co.ixmevo.satsuchika.data.entity.Event
import jp.co.ixmevo.satsuchika.domain.repository.EventRepositoryContract
import jp.co.ixmevo.satsuchika.misc.DisplayableError

class MainEventProcessor(
        private val eventRepository: EventRepositoryContract
) : MviProcessor<MainEventAction, MainEventResult>(), MainEventContract.Processor {

    /**
     * The error handler wraps execute, so a failure from any action, including a repository
     * failure during loading, ends the stream with Failed.
     */
    override fun process(action: MainEventAction): Observable<MainEventResult> = this.execute(action)
            .onErrorResumeNext(Function { error: Throwable ->
                Observable.just(MainEventResult.Failed(DisplayableError(error)))
            })

    override fun execute(action: MainEventAction): Observable<MainEventResult> =
            when (action) {
                is MainEventAction.SkipMe -> Observable.never()
                is MainEventAction.LoadEvent -> loadEvent(action.forceUpdate)
            }

    /**
     * zip waits for both repository calls and fails if either one fails, so one failed list fails
     * the whole load.
     */
    private fun loadEvent(forceUpdate: Boolean): Observable<MainEventResult> = Singles
            .zip(eventRepository.todayEvents(forceUpdate), eventRepository.futureEvents(forceUpdate))
            .flatMapObservable { todayEventsToFutureEvents ->
                Observable.just<MainEventResult>(MainEventResult.CompletedLoadEvent(margeEvents(todayEventsToFutureEvents)))
            }
            .startWith(MainEventResult.InFlight)


    /**
     * Example: one today event and no future events gives [todayHeader, row]. No events at all
     * gives [todayHeader, noEventItem], because the future header is added only when there are
     * future events.
     */
    private fun margeEvents(todayEventsToFutureEvents: Pair<List<Event>, List<Event>>): List<EventListData> {
        val eventDatas = mutableListOf<EventListData>()
        val (todayEvents, futureEvents) = todayEventsToFutureEvents
        eventDatas.add(EventListData.todayHeader())
        if (todayEvents.isNotEmpty()) {
            eventDatas.addAll(todayEvents.map { it.toEventListData() })
        } else {
            eventDatas.add(EventListData.noEventItem())
        }
        if (futureEvents.isNotEmpty()) {
            eventDatas.add(EventListData.futureHeader())
            eventDatas.addAll(futureEvents.map { it.toEventListData() })
        }
        return eventDatas
    }
}
