package jp.co.ixmevo.mvikit.base

import io.reactivex.rxjava3.core.Observable

/**
 * Core contract for MVI ViewModel.
 * Manages state production, processes intents, and produces a stream of states.
 *
 * @param Intent The type of user intent/action
 * @param State The type of UI state
 */
interface MviViewModelContract<Intent : MviIntent, State : MviState> {

    /**
     * Processes incoming intents.
     *
     * @param intents Stream of user intents from the View
     */
    fun process(intents: Observable<Intent>)

    /**
     * The stream of UI states to be rendered.
     */
    val state: Observable<State>

}
