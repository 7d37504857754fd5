/*
 * Turns subway information actions into result streams by loading the list from the repository.
 * process wraps execute so that any error becomes a single Failed result instead of ending the
 * stream. A load emits InFlight first, then one CompletedLoadInformation holding every mapped
 * item.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.information

import io.reactivex.Observable
import jp.co.ixmevo.mvikit.bases.MviProcessor
import jp.co.ixmevo.mvikit.misc.flatMapIterable
import jp.co.ixmevo.satsuchika.domain.repository.SubwayRepositoryContract
import jp.co.ixmevo.satsuchika.misc.DisplayableError

class SubwayInformationProcessor(
        val subwayRepository: SubwayRepositoryContract
) : MviProcessor<SubwayInformationAction, SubwayInformationResult>(), SubwayInformationContract.Processor {

    override fun process(action: SubwayInformationAction): Observable<SubwayInformationResult> =
            execute(action).onErrorResumeNext { error: Throwable ->
                Observable.just(SubwayInformationResult.Failed(DisplayableError(error)))
            }

    override fun execute(action: SubwayInformationAction): Observable<SubwayInformationResult> = when (action) {
        is SubwayInformationAction.SkipMe -> Observable.never()
        is SubwayInformationAction.LoadInformation -> loadInformation(action.forceUpdate)
    }

    private fun loadInformation(forceUpdate: Boolean): Observable<SubwayInformationResult> =
            subwayRepository.informationList(forceUpdate)
                    .flatMapIterable()
                    .map { it.toInformationData() }
                    .toList()
                    .flatMapObservable { Observable.just(SubwayInformationResult.CompletedLoadInformation(it)) }
                    .startWith(Observable.just(SubwayInformationResult.InFlight))
}
