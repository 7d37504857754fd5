/*
 * Maps one action to a stream of results, and the view model flattens these into one stream with
 * flatMap.
 */
package jp.co.ixmevo.mvikit.bases

import io.reactivex.Observable

import java.net.MalformedURLException
import java.net.URISyntaxException

interface MviProcessorContract<Action : MviAction, Result : MviResult> {
    @Throws(MalformedURLException::class, URISyntaxException::class)
    fun process(action: Action): Observable<Result>
}
