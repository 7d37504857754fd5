/*
 * The view model turns subway tab intents into actions, passes them to the processor and folds the
 * processor's results into SubwayState. Intents are filtered first, and each one then becomes a
 * load, a station save or a skip.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.root

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import jp.co.ixmevo.mvikit.base.MviViewModel
import jp.co.ixmevo.mvikit.extension.notOfType

class SubwayViewModel(
    processor: SubwayProcessor
) : MviViewModel<SubwayIntent, SubwayAction, SubwayResult, SubwayState>(),
    SubwayContract.ViewModel {
    /**
     * The state starts at the default, so the first reduction works on SAPPORO with empty lists.
     */
    init {
        defaultState = SubwayState.default()
        currentState = defaultState

        this.processor = processor
    }

    // Only the first Initial passes, the first OnResume is dropped, everything else goes through.
    override fun intentFilter(): ObservableTransformer<SubwayIntent, SubwayIntent> =
        ObservableTransformer { i ->
            i.publish { shared ->
                Observable.merge(
                    shared.ofType(SubwayIntent.Initial::class.java).take(1),
                    shared.ofType(SubwayIntent.OnResume::class.java).skip(1),
                    shared.notOfType(SubwayIntent.Initial::class.java, SubwayIntent.OnResume::class.java)
                )
            }
        }

    /**
     * The timer path loads with withDelay false, unlike the lifecycle paths, and OnPause yields
     * SkipMe instead of a load.
     */
    override fun actionFrom(intent: SubwayIntent): SubwayAction =
        when (intent) {
            is SubwayIntent.Initial -> SubwayAction.Load(withDelay = true)
            is SubwayIntent.OnResume -> SubwayAction.Load(withDelay = true)
            is SubwayIntent.OnPause -> SubwayAction.SkipMe
            is SubwayIntent.OnTimer -> SubwayAction.Load(withDelay = false)
            is SubwayIntent.OnStationChanged -> SubwayAction.SaveStationSelection(station = intent.station)
        }

    override fun reducer(
        previousState: SubwayState,
        result: SubwayResult
    ): SubwayState {
        // Every result clears isLoading and any earlier error, so a later DoneLoad hides a shown
        // error and only Failed sets a new one.
        var current = previousState.copy(isLoading = false, error = null)

        return when (result) {
            is SubwayResult.Failed -> current.copy(error = result.error)
            is SubwayResult.DoneLoad ->
                (result.delayLines?.let { delayLines ->
                    current.copy(
                        stations = result.stations,
                        delayLines = delayLines
                    )
                }
                    ?: current.copy(
                        stations = result.stations
                    ))
            is SubwayResult.DoneSaveStationSelection ->
                current.copy(station = result.station)
            is SubwayResult.DoneLoadStationSelection ->
                current.copy(station = result.station)
        }
    }
}
