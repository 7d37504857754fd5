/*
 * Maps settings-screen intents to actions and folds processor results into state, starting from
 * the default state. Resume and pause both map to SkipMe, so only the processor's results ever
 * change the state.
 */
package jp.co.ixmevo.satsuchika.presentation.setting

import jp.co.ixmevo.mvikit.bases.MviViewModel

class SettingViewModel(processor: SettingContract.Processor):
        MviViewModel<SettingIntent, SettingAction, SettingResult, SettingState>(),
        SettingContract.ViewModel {

    init {
        defaultState = SettingState.default()
        currentState = defaultState

        this.processor = processor
    }

    override fun actionFrom(intent: SettingIntent): SettingAction {
        return when(intent) {
            is SettingIntent.OnResume -> SettingAction.SkipMe
            is SettingIntent.OnPause -> SettingAction.SkipMe
        }
    }

    override fun reducer(previousState: SettingState, result: SettingResult): SettingState {
        // Error is cleared before every reduction, so each state carries only the error of the
        // result that produced it.
        val state = previousState.copy(error = null)
        return when(result) {
            is SettingResult.Failed -> state.copy(error = result.error)
        }
    }
}
