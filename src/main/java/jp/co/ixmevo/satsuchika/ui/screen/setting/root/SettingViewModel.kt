/*
 * Maps settings intents to actions and folds results into SettingState. It starts from the default
 * state and hands work to the processor passed in.
 */
package jp.co.ixmevo.satsuchika.ui.screen.setting.root

import jp.co.ixmevo.mvikit.base.MviViewModel

class SettingViewModel(
    processor: SettingContract.Processor,
) : MviViewModel<SettingIntent, SettingAction, SettingResult, SettingState>(), SettingContract.ViewModel {

    /**
     * Both lifecycle intents map to SkipMe, so resuming or pausing starts no work here.
     */
    override fun actionFrom(intent: SettingIntent): SettingAction {
        return when (intent) {
            is SettingIntent.OnResume -> SettingAction.SkipMe
            is SettingIntent.OnPause -> SettingAction.SkipMe
        }
    }

    override fun reducer(previousState: SettingState, result: SettingResult): SettingState {
        // The second copy replaces the error again, so the new state ends up holding the failure's
        // error.
        return when (result) {
            is SettingResult.Failed -> previousState.copy(
                error = null
            ).copy(
                error = result.error
            )
        }
    }

    /**
     * defaultState must be assigned first because currentState is initialised from it.
     */
    init {
        defaultState = SettingState.default()
        currentState = defaultState
        this.processor = processor
    }
}
