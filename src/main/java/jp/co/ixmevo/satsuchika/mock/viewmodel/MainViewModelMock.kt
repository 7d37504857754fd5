/*
 * Gives the root main screen an inert MVI view model. Every intent becomes SkipMe, the processor
 * returns Observable.never() for each action, and the reducer always returns MainState.default_(),
 * so the state never changes.
 */
package jp.co.ixmevo.satsuchika.mock.viewmodel

import io.reactivex.Observable
import jp.co.ixmevo.mvikit.bases.MviProcessor
import jp.co.ixmevo.mvikit.bases.MviViewModel
import jp.co.ixmevo.satsuchika.presentation.main.root.MainAction
import jp.co.ixmevo.satsuchika.presentation.main.root.MainContract
import jp.co.ixmevo.satsuchika.presentation.main.root.MainIntent
import jp.co.ixmevo.satsuchika.presentation.main.root.MainResult
import jp.co.ixmevo.satsuchika.presentation.main.root.MainState

class MainViewModelMock : MviViewModel<MainIntent, MainAction, MainResult, MainState>(), MainContract.ViewModel {
    init {
        defaultState = MainState.default_()
        // Unlike the other screen mocks, this one extends MviProcessor directly and overrides
        // execute instead of a contract interface's process.
        processor = object: MviProcessor<MainAction, MainResult>() {
            override fun execute(action: MainAction): Observable<MainResult> {
                return Observable.never()
            }
        }
    }
    override fun actionFrom(intent: MainIntent): MainAction {
        return MainAction.SkipMe
    }
    override fun reducer(previousState: MainState, result: MainResult): MainState {
        return defaultState
    }
}
