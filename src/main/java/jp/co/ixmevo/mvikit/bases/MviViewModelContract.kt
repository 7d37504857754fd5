package jp.co.ixmevo.mvikit.bases

import io.reactivex.Observable

/*
 * Intents are transformed into an Action by the ViewModel
 */
interface MviViewModelContract<Intent : MviIntent, State : MviState> {
    /**
     * Implementations may forward the source's completion or error into state.
     */
    fun process(intents: Observable<Intent>)
    val state: Observable<State>
}
