/*
 * Turns intents into states. Intents pushed through process reach a shared subject and are
 * filtered, mapped to actions and run by the processor. Results are reduced onto the previous
 * state, starting from defaultState. defaultState must be set before state is first read, and
 * processor before the first action arrives.
 */
package jp.co.ixmevo.mvikit.bases

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.subjects.PublishSubject

abstract class MviViewModel<Intent : MviIntent, Action : MviAction, Result : MviResult, State : MviState> : MviViewModelContract<Intent, State> {
    lateinit var processor: MviProcessorContract<Action, Result>

    lateinit var defaultState: State
    protected lateinit var currentState: State

    fun currentState() = currentState

    override fun process(intents: Observable<Intent>) {
        intents.subscribe(intentsSubject)
    }

    internal val intentsSubject: PublishSubject<Intent> = PublishSubject.create<Intent>()

    override val state: Observable<State> by lazy {

        // The initial defaultState emission is skipped and repeated equal states are dropped.
        // autoConnect(0) connects at once, so intents are processed with no subscriber. replay(1)
        // gives late subscribers the latest state.
        intentsSubject
                .doOnNext { MviLogger.shared?.intervention(it) }
                .compose(intentFilter())
                .map { actionFrom(it) }
                .doOnNext { MviLogger.shared?.intervention(it) }

                .flatMap { processor.process(it) }
                .doOnNext { MviLogger.shared?.intervention(it) }

                .scan(defaultState, { previousState, result -> reducer(previousState, result) })
                .doOnNext { MviLogger.shared?.intervention(it) }

                // skip defaultState
                .skip(1)

                .distinctUntilChanged()
                .doOnNext { currentState = it }

                .replay(1)
                .autoConnect(0)
    }


    abstract fun reducer(previousState: State, result: Result): State

    abstract fun actionFrom(intent: Intent): Action

    open fun intentFilter(): ObservableTransformer<Intent, Intent> {
        return ObservableTransformer {
            it
        }
    }
}
