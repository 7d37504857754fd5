package jp.co.ixmevo.mvikit.base

import com.trello.rxlifecycle4.LifecycleProvider
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * View contract for MVI architecture.
 * Handles rendering state and dispatching transitions, and converting user interactions into intents.
 *
 * @param I Intent type
 * @param S State type
 * @param T Transition type
 * @param E Lifecycle type used by LifecycleProvider
 */
interface MviView<I : MviIntent, S : MviState, T : MviView.Transition, E> : LifecycleProvider<E> {

    interface Transition

    val viewModel: MviViewModelContract<I, S>

    /** Hot observable that receives transitions */
    val transitionDispatcher: PublishSubject<T>

    /** Hot trigger */
    val intentPublisher: PublishSubject<I>

    /** Stream of user intents */
    fun intents(): Observable<I>

    /** Render given state. */
    fun render(state: S)

    /** Handle transition. */
    fun transition(transition: T)

    /** Bind: transitions -> transition, states -> render, ViewModel processes intents(). */
    fun bind() {
        transitionDispatcher
            .bindToLifecycle(this)
            .subscribe(
                ::transition,
            )

        // Reading state starts the ViewModel pipeline at once, so it must come before processing
        // intents or early intents are dropped.
        viewModel.state
            .bindToLifecycle(this)
            .subscribe(
                ::render
            )

        // If intents() completes or errors, the shared subject ends and no further states are
        // produced.
        viewModel.process(intents())

        intentPublisher
            .bindToLifecycle(this)
            .subscribe()
    }
}
