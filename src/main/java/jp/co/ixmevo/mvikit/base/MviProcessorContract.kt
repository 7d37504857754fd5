package jp.co.ixmevo.mvikit.base

import io.reactivex.rxjava3.core.Observable

/**
 * Contract for processing actions into results.
 * Processors handle side effects and asynchronous operations.
 *
 * @param Action The type of action to process
 * @param Result The type of result produced
 */
interface MviProcessorContract<Action : MviAction, Result : MviResult> {

    /**
     * Processes an action and returns a stream of results.
     *
     * @param action The action to process
     * @return Observable of results
     */
    fun process(action: Action): Observable<Result>
}
