/*
 * Turns intents into a shared state stream: each intent is filtered, mapped to an action and
 * processed, and results are folded by reducer from defaultState, with each stage sent to the
 * shared logger.
 */
package jp.co.ixmevo.mvikit.base

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.subjects.PublishSubject

abstract class MviViewModel<Intent: MviIntent, Action: MviAction, Result: MviResult, State: MviState>: MviViewModelContract<Intent, State> {

    /**
     * Built lazily, so defaultState and processor must be set first; skip(1) drops the seed state,
     * and replay(1).autoConnect(0) subscribes at once and gives late subscribers the latest state.
     */
    override val state: Observable<State> by lazy {
        intentsSubject
            .doOnNext { MviLogger.getShared()?.intervention(intent = it) }
            .compose(intentFilter())
            .map { actionFrom(intent = it) }
            .doOnNext { MviLogger.getShared()?.intervention(action = it) }
            .flatMap { processor.process(action = it) }
            .doOnNext { MviLogger.getShared()?.intervention(result = it) }
            .scan(defaultState, ::reducer)
            .doOnNext { MviLogger.getShared()?.intervention(state = it) }
            .skip(1)
            .distinctUntilChanged()
            .doOnNext { currentState = it }
            .replay(1)
            .autoConnect(0)
    }

    private val intentsSubject = PublishSubject.create<Intent>()

    lateinit var defaultState: State
    lateinit var processor: MviProcessorContract<Action, Result>
    protected lateinit var currentState: State

    fun currentState(): State = currentState

    /**
     * Intents pushed before state is first read are dropped, because nothing yet subscribes to
     * intentsSubject.
     */
    override fun process(intents: Observable<Intent>) {
        intents.subscribe(intentsSubject)
    }

    abstract fun actionFrom(intent: Intent): Action
    abstract fun reducer(previousState: State, result: Result): State

    open fun intentFilter(): ObservableTransformer<Intent, Intent> = ObservableTransformer { it }
}
