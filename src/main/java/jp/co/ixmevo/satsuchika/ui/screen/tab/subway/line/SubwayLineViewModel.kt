/*
 * Supplies the hooks an MviViewModel needs for the subway line screen: an intent filter, a mapping
 * from intents to actions handled by the injected processor, and a reducer that folds results into
 * state.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.line

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import jp.co.ixmevo.mvikit.base.MviViewModel
import jp.co.ixmevo.mvikit.extension.notOfType

class SubwayLineViewModel(
    processor: SubwayLineContract.Processor
) : MviViewModel<SubwayLineIntent, SubwayLineAction, SubwayLineResult, SubwayLineState>(),
    SubwayLineContract.ViewModel {

    /**
     * The default state is set first, because currentState is copied from it.
     */
    init {
        defaultState = SubwayLineState.default()
        currentState = this.defaultState
        this.processor = processor
    }

    override fun intentFilter(): ObservableTransformer<SubwayLineIntent, SubwayLineIntent> {
        // The intents are published so the branches share one subscription: Initial passes only
        // once and the first OnResume is dropped, e.g. Initial, OnResume, OnResume yields Initial
        // and the second OnResume.
        return ObservableTransformer { intents ->
            intents.publish { shared ->
                Observable.merge(
                    shared.ofType(SubwayLineIntent.Initial::class.java).take(1),
                    shared.ofType(SubwayLineIntent.OnResume::class.java).skip(1),
                    shared.notOfType(
                        SubwayLineIntent.Initial::class.java,
                        SubwayLineIntent.OnResume::class.java
                    )
                )
            }
        }
    }

    override fun actionFrom(intent: SubwayLineIntent): SubwayLineAction {
        // The when has no else branch, so a new intent subtype fails to compile until it is
        // mapped.
        return when (intent) {
            is SubwayLineIntent.Initial -> SubwayLineAction.Load
            is SubwayLineIntent.OnStationChanged -> SubwayLineAction.SaveStationSelection(intent.station)
            is SubwayLineIntent.OnResume -> SubwayLineAction.SkipMe
            is SubwayLineIntent.OnPause -> SubwayLineAction.SkipMe
        }
    }

    override fun reducer(previousState: SubwayLineState, result: SubwayLineResult): SubwayLineState {
        // Each result clears error first, so an error lasts until the next result; only
        // DoneLoadStationSelection changes the station.
        return previousState
            .copy(error = null)
            .let { state ->
                when (result) {
                    is SubwayLineResult.Failed -> {
                        state.copy(error = result.error)
                    }
                    is SubwayLineResult.DoneLoad -> state
                    is SubwayLineResult.DoneLoadStationSelection -> {
                        state.copy(station = result.station)
                    }
                    is SubwayLineResult.DoneSaveStationSelection -> state
                }
            }
    }
}
