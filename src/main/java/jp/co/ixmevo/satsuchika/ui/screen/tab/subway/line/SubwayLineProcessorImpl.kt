/*
 * Turns line-screen actions into result streams, keeping the chosen station as its ordinal index
 * in the setting repository. Loading emits the stored station first and then DoneLoad. Saving
 * writes the index and then emits DoneSaveStationSelection.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.line

import io.reactivex.rxjava3.core.Observable
import jp.co.ixmevo.mvikit.base.MviProcessor
import jp.co.ixmevo.satsuchika.domain.repository.SettingRepository
import jp.co.ixmevo.satsuchika.error.DisplayableError
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.Subway
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.valueOf

class SubwayLineProcessorImpl(
    private val settingRepository: SettingRepository,
) : MviProcessor<SubwayLineAction, SubwayLineResult>(), SubwayLineContract.Processor {

    /**
     * This is a lambda so that each load rereads the setting; an index that valueOf cannot map
     * falls back to SAPPORO.
     */
    private val selectedStation: () -> Subway.Station = {
        Subway.Station.valueOf(settingRepository.subwaySegmentIndex) ?: Subway.Station.SAPPORO
    }

    override fun process(action: SubwayLineAction): Observable<SubwayLineResult> = action
        .let { execute(it) }
        .onErrorResumeNext {
            Observable.just(SubwayLineResult.Failed(DisplayableError(error = it)))
        }

    override fun execute(action: SubwayLineAction): Observable<SubwayLineResult> = when (action) {
        is SubwayLineAction.Load -> load()
        is SubwayLineAction.SaveStationSelection -> saveStationSelection(station = action.station)
        is SubwayLineAction.SkipMe -> Observable.never()
    }

    private fun load(): Observable<SubwayLineResult> = Observable
        .just(Unit)
        .map<SubwayLineResult> { SubwayLineResult.DoneLoad }
        .startWithItem(SubwayLineResult.DoneLoadStationSelection(station = selectedStation()))

    private fun saveStationSelection(station: Subway.Station): Observable<SubwayLineResult> = Observable
        .just(station.ordinal)
        .doOnNext { settingRepository.subwaySegmentIndex = it }
        .map { SubwayLineResult.DoneSaveStationSelection }
}
