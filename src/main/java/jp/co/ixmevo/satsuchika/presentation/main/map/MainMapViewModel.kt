/*
 * Turns map-screen intents into actions for the processor set in init and folds the results into
 * MainMapState; repeated Initial intents are dropped before mapping.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import jp.co.ixmevo.mvikit.bases.MviViewModel
import jp.co.ixmevo.mvikit.misc.notOfType

class MainMapViewModel(
    processor: MainMapContract.Processor
) : MviViewModel<MainMapIntent, MainMapAction, MainMapResult, MainMapState>(), MainMapContract.ViewModel {

    /**
     * defaultState must be assigned before currentState is copied from it.
     */
    init {
        defaultState = MainMapState.default()
        currentState = defaultState
        this.processor = processor
    }

    // Only the first Initial intent is passed on; all other intents go through unchanged.
    override fun intentFilter(): ObservableTransformer<MainMapIntent, MainMapIntent> =
        ObservableTransformer { intents ->
            intents.publish { shared ->
                Observable.merge(
                    shared.ofType(MainMapIntent.Initial::class.java).take(1),
                    shared.notOfType(MainMapIntent.Initial::class.java)
                )
            }
        }

    /**
     * Lifecycle intents become SkipMe; a floor tap requests the opposite of the tapped floor
     * through MapFloor.not().
     */
    override fun actionFrom(intent: MainMapIntent): MainMapAction =
        when (intent) {
            is MainMapIntent.Initial -> MainMapAction.MapInitialize
            is MainMapIntent.OnResume -> MainMapAction.SkipMe
            is MainMapIntent.OnPause -> MainMapAction.SkipMe
            is MainMapIntent.OnTapFloorButton -> MainMapAction.ChangeMapFloor(intent.currentFloor.not())
            is MainMapIntent.OnCheckTrackingTimer -> MainMapAction.CheckTracking
        }

    override fun reducer(previousState: MainMapState, result: MainMapResult): MainMapState {
        // Error, coordinate and heading are cleared on every result so each appears in only one
        // emitted state; for example, ToRotate(90) after ToMoveLocation leaves coordinate null and
        // heading 90, while floor and canTracking carry over.
        return previousState.copy(error = null, coordinate = null, magneticHeading = null)
            .let {
                when (result) {
                    is MainMapResult.Failed -> it.copy(error = result.error)
                    is MainMapResult.ToChangeMapFloor -> it.copy(floor = it.floor.not())
                    is MainMapResult.ToMoveLocation -> it.copy(coordinate = result.coordinate)
                    is MainMapResult.ToRotate -> it.copy(magneticHeading = result.magneticHeading)
                    is MainMapResult.CompletedCheckTracking -> it.copy(canTracking = result.canTracking)
                }
            }
    }
}
