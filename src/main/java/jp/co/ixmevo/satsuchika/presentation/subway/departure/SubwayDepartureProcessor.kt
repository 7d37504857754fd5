/*
 * Turns departure actions into result streams using the subway repository. The process method
 * wraps execute so that any error becomes a Failed result instead of ending the stream. Loading
 * waits for both the cached revision and the train list before it emits a single completed result.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.departure

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.Singles

import java.util.Date

import jp.co.ixmevo.mvikit.bases.MviProcessor
import jp.co.ixmevo.satsuchika.domain.repository.SubwayRepositoryContract
import jp.co.ixmevo.satsuchika.misc.DisplayableError
import jp.co.ixmevo.satsuchika.presentation.misc.BoundFor

class SubwayDepartureProcessor(
        val subwayRepository: SubwayRepositoryContract
): MviProcessor<SubwayDepartureAction, SubwayDepartureResult>(), SubwayDepartureContract.Processor {

    /**
     * onErrorResumeNext swaps an error for one Failed result followed by completion, so the error
     * itself never reaches the subscriber.
     */
    override fun process(action: SubwayDepartureAction): Observable<SubwayDepartureResult> =
            execute(action)
            .onErrorResumeNext(Function<Throwable, ObservableSource<out SubwayDepartureResult>> { e ->
                Observable.just(SubwayDepartureResult.Failed(DisplayableError(e)))
            })


    override fun execute(action: SubwayDepartureAction): Observable<SubwayDepartureResult> =
            when(action) {
                is SubwayDepartureAction.SkipMe -> Observable.never()
                is SubwayDepartureAction.LoadSubwayDeparture -> loadSubwayDeparture(action.boundFor)
            }


    /**
     * Zip emits only after both Singles succeed; if either one fails, the error reaches process as
     * a Failed result. The train query uses the current time.
     */
    private fun loadSubwayDeparture(boundFor: BoundFor): Observable<SubwayDepartureResult> =
            Singles.zip(
                    subwayRepository.revisionFromCache(),
                    subwayRepository.trains(
                            boundFor.station.stationName, boundFor.line.lineName, boundFor.direction.directionName, Date()
                    )
            ).flatMapObservable { pack ->
                val revision = pack.first.replace(" ", "T")
                val isHoliday = pack.second.first
                val datas = pack.second.second.toDepartureDataList()
                Observable.just(SubwayDepartureResult.CompletedLoadSubwayDeparture(revision, isHoliday, datas))
        }


}
