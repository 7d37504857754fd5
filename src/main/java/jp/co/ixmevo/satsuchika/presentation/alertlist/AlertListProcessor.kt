/*
 * Turns alert list actions into streams of results. A load reads alerts from the repository, maps
 * each one to display data, and reports progress, success or failure. Any error becomes a Failed
 * result rather than ending the stream.
 */
package jp.co.ixmevo.satsuchika.presentation.alertlist

import io.reactivex.Observable
import java.util.Date
import jp.co.ixmevo.mvikit.bases.MviProcessor
import jp.co.ixmevo.mvikit.misc.flatMapIterable
import jp.co.ixmevo.satsuchika.domain.repository.AlertRepositoryContract
import jp.co.ixmevo.satsuchika.domain.repository.SettingRepositoryContract
import jp.co.ixmevo.satsuchika.misc.DisplayableError

class AlertListProcessor(
        val alertRepository: AlertRepositoryContract,
        val settingRepository: SettingRepositoryContract
) : MviProcessor<AlertListAction, AlertListResult>(), AlertListContract.Processor {
    /**
     * onErrorResumeNext swaps an error for one Failed result and then completes.
     */
    override fun process(action: AlertListAction) = execute(action)
            .onErrorResumeNext { error: Throwable ->
                Observable.just(AlertListResult.Failed(DisplayableError(error)))
            }

    /**
     * SkipMe yields a stream that never emits and never completes.
     */
    override fun execute(action: AlertListAction): Observable<AlertListResult> = when (action) {
        is AlertListAction.SkipMe -> Observable.never()
        is AlertListAction.LoadAlertList -> loadAlertList(action.forceUpdate)
    }

    /**
     * InFlight is emitted first. toList then gathers every mapped alert into one
     * CompletedLoadAlertList, which holds an empty list when there are no alerts.
     */
    private fun loadAlertList(forceUpdate: Boolean): Observable<AlertListResult> = alertRepository.alerts(forceUpdate)
            .flatMapIterable()
            .map { it.toAlertData() }
            .toList()
            .flatMapObservable { Observable.just(AlertListResult.CompletedLoadAlertList(alertDatas = it) as AlertListResult) }
            .doOnNext {
                // Only a forced reload marks alerts as read, and it does so just before the result
                // is passed on.
                if (forceUpdate) {
                    settingRepository.setLastReadAlert(Date())
                }
            }
            .startWith(Observable.just(AlertListResult.InFlight))
}
