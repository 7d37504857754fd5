/*
 * Turns departure actions into results. It reads the cached revision and a train table from the
 * repository and packages them into one departure state. Load fetches both sources together, while
 * SkipMe emits nothing and never completes. Any error in the pipeline becomes a single Failed
 * result rather than ending the stream with an error.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.departure

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.Singles

import jp.co.ixmevo.mvikit.base.MviProcessor
import jp.co.ixmevo.satsuchika.domain.repository.SubwayRepository
import jp.co.ixmevo.satsuchika.error.DisplayableError

class SubwayDepartureProcessorImpl(
    private val subwayRepository: SubwayRepository,
) : MviProcessor<SubwayDepartureAction, SubwayDepartureResult>(), SubwayDepartureContract.Processor {
    /**
     * The error is replaced by one Failed item, so subscribers get a result instead of an onError
     * call.
     */
    override fun process(action: SubwayDepartureAction): Observable<SubwayDepartureResult> =
        this.execute(action).onErrorResumeNext { Observable.just(SubwayDepartureResult.Failed(DisplayableError(it))) }

    override fun execute(action: SubwayDepartureAction): Observable<SubwayDepartureResult> =
        when (action) {
            is SubwayDepartureAction.Load -> this.load(action.boundFor)
            is SubwayDepartureAction.SkipMe -> Observable.never()
        }

    /**
     * Zip waits for both Singles. If either fails, the whole load fails. Otherwise it emits
     * exactly one DoneLoad.
     */
    private fun load(boundFor: BoundFor): Observable<SubwayDepartureResult> =
        Singles.zip(
            subwayRepository.revisionFromCache(),
            subwayRepository.trains(
                boundFor.station.name(),
                boundFor.line.name(),
                boundFor.direction.name(),
            ),
        ).map<SubwayDepartureResult> {
            val revision = it.first
            // The second value pairs the day type's holiday flag with the train data.
            val isHoliday = it.second.first
            val trains = it.second.second

            val departure = SubwayDepartureState.Departure(
                revision = revision.replace(" ", "T"),
                isHoliday = isHoliday,
                station = boundFor.station,
                line = boundFor.line,
                direction = boundFor.direction,
                trains = trains.toMap(),
            )
            SubwayDepartureResult.DoneLoad(departure)
        }.toObservable()
}
