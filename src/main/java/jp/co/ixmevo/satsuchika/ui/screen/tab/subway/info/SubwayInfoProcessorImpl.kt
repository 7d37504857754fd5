/*
 * Turns subway info actions into result streams backed by the repository. Any error in a stream is
 * replaced by a single Failed result.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.info

import io.reactivex.rxjava3.core.Observable
import jp.co.ixmevo.mvikit.base.MviProcessor
import jp.co.ixmevo.mvikit.extension.flatMapIterable
import jp.co.ixmevo.satsuchika.domain.repository.SubwayRepository
import jp.co.ixmevo.satsuchika.error.DisplayableError

class SubwayInfoProcessorImpl(
    private val subwayRepository: SubwayRepository,
) : MviProcessor<SubwayInfoAction, SubwayInfoResult>(),
    SubwayInfoContract.Processor {

    /**
     * An error from execute ends the stream with one Failed result wrapping the throwable, so the
     * reducer receives the failure as ordinary state.
     */
    override fun process(action: SubwayInfoAction): Observable<SubwayInfoResult> =
        execute(action).onErrorResumeNext { error: Throwable ->
            Observable.just(
                SubwayInfoResult.Failed(
                    DisplayableError(error)
                )
            )
        }

    /**
     * SkipMe yields a stream that never emits or completes.
     */
    override fun execute(action: SubwayInfoAction): Observable<SubwayInfoResult> =
        when (action) {
            is SubwayInfoAction.Load -> load(action.forceUpdate)
            is SubwayInfoAction.SkipMe -> Observable.never()
        }

    /**
     * Emits InFlight first, then converts each repository entry to SubwayInfo. toList waits for
     * the upstream to complete and emits one DoneLoad; an empty repository list gives DoneLoad
     * with an empty list.
     */
    private fun load(forceUpdate: Boolean): Observable<SubwayInfoResult> =
        subwayRepository.informationList(forceUpdate)
            .flatMapIterable()
            .map { SubwayInfo(postedAt = it.postTime, message = it.message) }
            .toList()
            .map { SubwayInfoResult.DoneLoad(it) as SubwayInfoResult }
            .toObservable()
            .startWithItem(SubwayInfoResult.InFlight)
}
