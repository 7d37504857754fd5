/*
 * Subscribes to the view model's state, then passes the stream from intents() into process.
 */
package jp.co.ixmevo.mvikit.bases

import io.reactivex.Observable

interface MviApplication<I : MviIntent, S : MviState> {

    val viewModel: MviViewModelContract<I, S>

    fun bind() {
        viewModel.state.subscribe()

        viewModel.process(intents())
    }

    fun intents(): Observable<I>
}
