/*
 * Gives the event screen an inert MVI view model. Every intent becomes SkipMe, and the processor
 * answers any action with Observable.never(), which emits nothing and never completes. The reducer
 * always returns the default state, so the state stays at MainEventState.default_() whatever the
 * view sends.
 */
package jp.co.ixmevo.satsuchika.mock.viewmodel

import io.reactivex.Observable
import jp.co.ixmevo.mvikit.bases.MviViewModel
import jp.co.ixmevo.satsuchika.presentation.main.event.MainEventAction
import jp.co.ixmevo.satsuchika.presentation.main.event.MainEventContract
import jp.co.ixmevo.satsuchika.presentation.main.event.MainEventIntent
import jp.co.ixmevo.satsuchika.presentation.main.event.MainEventResult
import jp.co.ixmevo.satsuchika.presentation.main.event.MainEventState

class MainEventViewModelMock : MviViewModel<MainEventIntent, MainEventAction, MainEventResult, MainEventState>(), MainEventContract.ViewModel {
    init {
        // The reducer hands back this same value, so it is the only state this view model holds.
        defaultState = MainEventState.default_()
        processor = object: MainEventContract.Processor {
            override fun process(action: MainEventAction): Observable<MainEventResult> {
                return Observable.never()
            }
        }
    }
    override fun actionFrom(intent: MainEventIntent): MainEventAction {
        return MainEventAction.SkipMe
    }
    override fun reducer(previousState: MainEventState, result: MainEventResult): MainEventState {
        return defaultState
    }
}
