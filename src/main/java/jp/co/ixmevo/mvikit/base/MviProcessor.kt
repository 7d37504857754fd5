package jp.co.ixmevo.mvikit.base

import io.reactivex.rxjava3.core.Observable

/**
 * Base processor implementation that executes actions and produces results.
 */
abstract class MviProcessor<Action : MviAction, Result : MviResult> :
    MviProcessorContract<Action, Result> {

    /**
     * MviViewModel merges these results with flatMap, so results from overlapping actions may
     * interleave.
     */
    override fun process(action: Action): Observable<Result> = execute(action)

    /**
     * Executes the given action and produces a result stream.
     *
     * @param action The action to execute
     * @return Observable of results
     */
    abstract fun execute(action: Action): Observable<Result>
}
