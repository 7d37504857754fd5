/*
 * Turns subway screen intents into actions and folds the processor's results into MainSubwayState
 * on top of MviViewModel. Intents first pass intentFilter, then actionFrom maps each one to an
 * action for the processor, and each result goes through reducer to make the next state. Every
 * reduce clears the previous error, so an error shows in one state only, until the next result
 * arrives.
 */
package jp.co.ixmevo.satsuchika.presentation.main.subway

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

import jp.co.ixmevo.mvikit.bases.MviViewModel
import jp.co.ixmevo.mvikit.misc.notOfType

class MainSubwayViewModel(
        processor: MainSubwayContract.Processor
) : MviViewModel<
        MainSubwayIntent,
        MainSubwayAction,
        MainSubwayResult,
        MainSubwayState>(),
        MainSubwayContract.ViewModel {

    init {
        // Start state before any result is reduced; currentState begins equal to it.
        defaultState = MainSubwayState.default()
        currentState = defaultState
        this.processor = processor
    }

    override fun intentFilter(): ObservableTransformer<MainSubwayIntent, MainSubwayIntent> {
        // publish shares one upstream subscription between both branches; take(1) drops every
        // Initial after the first, while all other intents pass unchanged.
        return ObservableTransformer { intents ->
            intents.publish { shared ->
                Observable.merge<MainSubwayIntent>(
                        shared.ofType(MainSubwayIntent.Initial::class.java).take(1),
                        shared.notOfType(MainSubwayIntent.Initial::class.java)
                )
            }
        }
    }

    override fun actionFrom(intent: MainSubwayIntent): MainSubwayAction {
        // Initial and OnReloadSubway both load subway data, with true and false respectively;
        // OnPause becomes SkipMe.
        return when (intent) {
            is MainSubwayIntent.Initial -> MainSubwayAction.LoadSubway(true)
            is MainSubwayIntent.OnResume -> MainSubwayAction.LoadInformation
            is MainSubwayIntent.OnPause -> MainSubwayAction.SkipMe
            is MainSubwayIntent.OnChangeSegment -> MainSubwayAction.SelectSegment(intent.index)
            is MainSubwayIntent.OnChangedColorPattern -> MainSubwayAction.UpdateColorPattern(intent.colorPattern)
            is MainSubwayIntent.OnReloadSubway -> MainSubwayAction.LoadSubway(false)
        }
    }

    override fun reducer(previousState: MainSubwayState, result: MainSubwayResult): MainSubwayState {
        val state = previousState.copy(error = null)
        return when (result) {
            is MainSubwayResult.Failed -> state.copy(
                    error = result.error
            )
            is MainSubwayResult.CompletedLoadInformation -> state.copy(
                    delayLines = result.delayLines
            )
            is MainSubwayResult.LoadingSubway -> state.copy(
                    subwayData = result.subwayData
            )
            is MainSubwayResult.ToSelectSegment -> state.copy(
                    index = result.index
            )
            is MainSubwayResult.CompletedUpdateColorPattern -> state.copy(
                    colorPattern = result.colorPattern
            )
        }
    }
}
