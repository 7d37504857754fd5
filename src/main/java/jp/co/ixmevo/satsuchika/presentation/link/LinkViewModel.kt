/*
 * Both OnResume and OnPause map to SkipMe, and the processor turns SkipMe into a stream that never
 * emits. The reducer returns the previous state unchanged, so the state stays at
 * LinkState.default().
 */
package jp.co.ixmevo.satsuchika.presentation.link

import jp.co.ixmevo.mvikit.bases.MviViewModel

class LinkViewModel(processor: LinkContract.Processor)
    : MviViewModel<LinkIntent, LinkAction,
        LinkResult, LinkState>(), LinkContract.ViewModel {

    init {
        defaultState = LinkState.default()
        currentState = defaultState
        this.processor = processor
    }

    override fun actionFrom(intent: LinkIntent): LinkAction = when(intent) {
        is LinkIntent.OnResume -> LinkAction.SkipMe
        is LinkIntent.OnPause -> LinkAction.SkipMe
    }

    override fun reducer(previousState: LinkState, result: LinkResult): LinkState {
        return previousState
    }
}
