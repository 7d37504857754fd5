/*
 * Maps alert-list intents to load actions and folds the processor's results into AlertListState.
 * Intents pass through intentFilter, become actions in actionFrom for the injected processor, and
 * each result is folded by reducer into the state.
 */
package jp.co.ixmevo.satsuchika.presentation.alertlist

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

import jp.co.ixmevo.mvikit.bases.MviViewModel
import jp.co.ixmevo.mvikit.misc.notOfType

class AlertListViewModel(processor: AlertListContract.Processor) :
    MviViewModel<AlertListIntent, AlertListAction, AlertListResult, AlertListState>(),
    AlertListContract.ViewModel {

    // Only the first Initial intent is let through; all other intents pass unchanged.
    override fun intentFilter(): ObservableTransformer<AlertListIntent, AlertListIntent> =
        ObservableTransformer { intents ->
            intents.publish { shared ->
                Observable.merge(
                    shared.ofType(AlertListIntent.Initial::class.java).take(1),
                    shared.notOfType(AlertListIntent.Initial::class.java))
            }
        }

    /**
     * Initial and OnResume both reload the list and differ only in the flag passed to
     * LoadAlertList. OnPause maps to SkipMe.
     */
    override fun actionFrom(intent: AlertListIntent): AlertListAction = when (intent) {
        is AlertListIntent.Initial -> AlertListAction.LoadAlertList(true)
        is AlertListIntent.OnResume -> AlertListAction.LoadAlertList(false)
        is AlertListIntent.OnPause -> AlertListAction.SkipMe
    }

    /**
     * Failed records only the error and leaves isLoading as it was, so a failure after InFlight
     * keeps isLoading true.
     */
    override fun reducer(previousState: AlertListState, result: AlertListResult): AlertListState {
        val state = previousState.copy()
        return when (result) {
            is AlertListResult.CompletedLoadAlertList -> {
                val alertDatas = result.alertDatas
                state.copy(isLoading = false, alertDatas = alertDatas)
            }
            is AlertListResult.Failed -> state.copy(error = result.error)
            is AlertListResult.InFlight -> state.copy(isLoading = true)
        }
    }

    /**
     * currentState starts out equal to defaultState.
     */
    init {
        defaultState = AlertListState.default()
        currentState = defaultState
        this.processor = processor
    }
}
