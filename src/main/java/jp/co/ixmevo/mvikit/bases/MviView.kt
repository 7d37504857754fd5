/*
 * Connects a lifecycle-aware view to its view model. Transitions go to transition and each state
 * goes to render, both only until the lifecycle ends. The stream from intents() is passed to the
 * view model's process.
 */
package jp.co.ixmevo.mvikit.bases

import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.kotlin.bindToLifecycle

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

interface MviView<I : MviIntent, S : MviState, T : MviView.Transition, E> : LifecycleProvider<E> {

    interface Transition

    val viewModel: MviViewModelContract<I, S>

    val intentPublisher: PublishSubject<I>
    val transitionDispatcher: PublishSubject<T>

    fun bind() {
        transitionDispatcher.bindToLifecycle(this).subscribe { this.transition(it) }
        viewModel.state.bindToLifecycle(this).subscribe { this.render(it) }
        viewModel.process(intents())
        // This subscription only binds the subject to the lifecycle; its items are not used here.
        intentPublisher.bindToLifecycle(this).subscribe()
    }

    fun transition(transition: T)

    // Connect to viewModel
    fun intents(): Observable<I>

    // Data flow
    fun render(state: S)
}
