/*
 * Gives the map screen an inert MVI view model. Each intent maps to SkipMe, the processor returns
 * Observable.never(), so no result is ever emitted, and the reducer always yields the default
 * state from MainMapState.default_().
 */
package jp.co.ixmevo.satsuchika.mock.viewmodel

import io.reactivex.Observable
import jp.co.ixmevo.mvikit.bases.MviViewModel
import jp.co.ixmevo.satsuchika.presentation.main.map.MainMapAction
import jp.co.ixmevo.satsuchika.presentation.main.map.MainMapContract
import jp.co.ixmevo.satsuchika.presentation.main.map.MainMapIntent
import jp.co.ixmevo.satsuchika.presentation.main.map.MainMapResult
import jp.co.ixmevo.satsuchika.presentation.main.map.MainMapState

class MainMapViewModelMock : MviViewModel<MainMapIntent, MainMapAction, MainMapResult, MainMapState>(), MainMapContract.ViewModel {
    init {
        defaultState = MainMapState.default_()
        processor = object: MainMapContract.Processor {
            override fun process(action: MainMapAction): Observable<MainMapResult> {
                return Observable.never()
            }
        }
    }
    /**
     * Because every intent maps to the same action, what the processor receives never depends on
     * the view's input.
     */
    override fun actionFrom(intent: MainMapIntent): MainMapAction {
        return MainMapAction.SkipMe
    }
    override fun reducer(previousState: MainMapState, result: MainMapResult): MainMapState {
        return defaultState
    }
}
