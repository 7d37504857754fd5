/*
 * Turns stamp rally screen intents into actions and folds the returned results into state,
 * starting from the default state. Intents first pass a filter, then actionFrom maps each one to
 * an action, and reducer builds the next state from each result.
 */
package jp.co.ixmevo.satsuchika.presentation.stampRally

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

import jp.co.ixmevo.mvikit.bases.MviViewModel
import jp.co.ixmevo.mvikit.misc.notOfType

class StampRallyViewModel(processor: StampRallyContract.Processor) :
    MviViewModel<StampRallyIntent, StampRallyAction, StampRallyResult, StampRallyState>(),
    StampRallyContract.ViewModel {

    init {
        defaultState = StampRallyState.default()
        currentState = defaultState
        this.processor = processor
    }

    /**
     * Keeps only the first Initial and drops the first OnResume, so Initial, OnResume, OnResume
     * lets Initial and the second OnResume through; all other intents pass.
     */
    override fun intentFilter(): ObservableTransformer<StampRallyIntent, StampRallyIntent> =
        ObservableTransformer { intents ->
            intents.publish { shared ->
                Observable.merge(
                    shared.ofType(StampRallyIntent.Initial::class.java).take(1),
                    shared.ofType(StampRallyIntent.OnResume::class.java).skip(1),
                    shared.notOfType(
                        StampRallyIntent.Initial::class.java,
                        StampRallyIntent.OnResume::class.java
                    )
                )
            }
        }

    /**
     * Only Initial and SignInSucceed yield real work; OnResume and OnPause map to SkipMe.
     */
    override fun actionFrom(intent: StampRallyIntent): StampRallyAction = when (intent) {
        is StampRallyIntent.Initial -> StampRallyAction.LoadAccessToken
        is StampRallyIntent.OnResume -> StampRallyAction.SkipMe
        is StampRallyIntent.OnPause -> StampRallyAction.SkipMe
        is StampRallyIntent.SignInSucceed -> StampRallyAction.SaveAccessToken(intent.accessToken)
    }

    /**
     * The error is cleared before every result, so a failure stays only until the next result
     * arrives.
     */
    override fun reducer(
        previousState: StampRallyState,
        result: StampRallyResult
    ): StampRallyState = previousState.copy(error = null).let { state ->
        when (result) {
            is StampRallyResult.Failed -> state.copy(error = result.error)
            is StampRallyResult.DoneLoadAccessToken -> state.copy(accessToken = result.accessToken)
            is StampRallyResult.DoneSaveAccessToken -> state.copy(accessToken = result.accessToken)
        }
    }
}
