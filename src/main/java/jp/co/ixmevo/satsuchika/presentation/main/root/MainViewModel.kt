/*
 * Connects the main screen's intents, actions, results and state to the MVI base class. Intents
 * first pass through intentFilter, then actionFrom maps each remaining intent to an action. The
 * reducer folds each MainResult into the previous MainState. In init, the injected processor and
 * the starting state are stored on the base class.
 */
package jp.co.ixmevo.satsuchika.presentation.main.root

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import jp.co.ixmevo.mvikit.bases.MviViewModel
import jp.co.ixmevo.mvikit.misc.notOfType

class MainViewModel(processor: MainContract.Processor) : MviViewModel<
        MainIntent,
        MainAction,
        MainResult,
        MainState
        >(), MainContract.ViewModel {

    // Only the first Initial intent is let through; all other intents pass unchanged.
    override fun intentFilter(): ObservableTransformer<MainIntent, MainIntent> {
        // publish shares one subscription to the upstream intents between both branches, so each
        // intent reaches both ofType and notOfType without subscribing to the source twice.
        return ObservableTransformer { intents ->
            intents.publish { shared ->
                Observable.merge(
                    shared.ofType(MainIntent.Initial::class.java)
                        .take(1L),
                    shared.notOfType(MainIntent.Initial::class.java)
                )
            }
        }
    }

    // Initial and OnResume both yield LoadMain and differ only in their two flags; OnPause maps to
    // SkipMe.
    override fun actionFrom(intent: MainIntent): MainAction = when (intent) {
        is MainIntent.Initial -> MainAction.LoadMain(true, true)
        is MainIntent.OnResume -> MainAction.LoadMain(false, false)
        is MainIntent.OnPause -> MainAction.SkipMe
        is MainIntent.OnChangedColorPattern -> MainAction.UpdateColorPattern(intent.colorPattern)
        is MainIntent.OnReceivedAlert -> MainAction.ShowAlertBadge
        is MainIntent.OnTapEvent -> MainAction.SelectItem(MainItem.Event)
        is MainIntent.OnTapSubway -> MainAction.SelectItem(MainItem.Subway)
    }

    // Error and the Bluetooth dialog flag are reset before each result is applied, so they last
    // for one state only. For example, Failed followed by ToSelectItem leaves error null again.
    override fun reducer(previousState: MainState, result: MainResult): MainState =
        previousState.copy(
            error = null,
            showBluetoothDialog = false
        ).let {
            when (result) {
                is MainResult.Failed -> it.copy(error = result.error)
                is MainResult.ToSelectItem -> it.copy(
                    selectedItem = result.item
                )
                is MainResult.ToShowAlertBadge -> it.copy(
                    hasUnread = true
                )
                is MainResult.CompletedUpdateColorPattern -> it.copy(
                    colorPattern = result.colorPattern
                )
                is MainResult.CompletedLoadMain -> it.copy(
                    hasUnread = result.hasUnread,
                    colorPattern = result.colorPattern
                )
                is MainResult.ToShowBluetoothDialog -> it.copy(
                    showBluetoothDialog = true
                )
            }
        }

    init {
        defaultState = MainState.default()
        currentState = defaultState
        this.processor = processor
    }
}
