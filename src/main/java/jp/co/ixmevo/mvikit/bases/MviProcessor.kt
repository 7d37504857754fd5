/*
 * Base processor whose process delegates directly to execute, so subclasses implement only
 * execute.
 */
package jp.co.ixmevo.mvikit.bases

import io.reactivex.Observable

import java.net.MalformedURLException
import java.net.URISyntaxException

abstract class MviProcessor<Action : MviAction, Result : MviResult> : MviProcessorContract<Action, Result> {
    @Throws(MalformedURLException::class, URISyntaxException::class)
    override fun process(action: Action): Observable<Result> = execute(action)

    /**
     * Any action handled here must return an Observable of results.
     */
    @Throws(MalformedURLException::class, URISyntaxException::class)
    abstract fun execute(action: Action): Observable<Result>
}
