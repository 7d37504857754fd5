/*
 * Hosts the event tab as a Compose screen driven by an MVI loop. Intents come from four merged
 * sources: a startup intent, resume and pause lifecycle events, and user callbacks that
 * EventScreen pushes into intentPublisher. States from the view model are written to a Compose
 * state holder, which redraws the screen. Navigation requests flow through transitionDispatcher to
 * the dispatch extension.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.trello.rxlifecycle4.android.FragmentEvent
import com.trello.rxlifecycle4.components.support.RxFragment
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import jp.co.ixmevo.mvikit.base.MviView
import org.koin.android.ext.android.getKoinScope

class EventFragment :
    RxFragment(),
    MviView<EventIntent, EventState, EventTransition, FragmentEvent> {

    /**
     * Resolved lazily and then cached, so this fragment keeps one view model even though the
     * module registers it as a factory.
     */
    override val viewModel: EventContract.ViewModel by lazy {
        getKoinScope().get<EventContract.ViewModel>()
    }

    override val intentPublisher: PublishSubject<EventIntent> = PublishSubject.create()

    override val transitionDispatcher: PublishSubject<EventTransition> = PublishSubject.create()

    /**
     * Starts at the default state so the screen can draw before the first render call.
     */
    private val viewState: MutableState<EventState> = mutableStateOf(EventState.default())

    override fun bind() {
        super.bind()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view's lifecycle rather than the fragment's.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                EventScreen(
                    state = viewState.value,
                    intentPublisher = intentPublisher::onNext,
                    transitionDispatcher = transitionDispatcher::onNext
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding happens here, after onCreateView has built the ComposeView.
        bind()
    }

    override fun intents(): Observable<EventIntent> {
        // Initial is emitted once on subscription; lifecycle events other than RESUME and PAUSE
        // are dropped.
        return Observable.merge(
            Observable.just(EventIntent.Initial),
            lifecycle().filter { it == FragmentEvent.RESUME }.map { EventIntent.OnResume },
            lifecycle().filter { it == FragmentEvent.PAUSE }.map { EventIntent.OnPause },
            intentPublisher
        )
    }

    override fun render(state: EventState) {
        // Writing this value triggers recomposition of EventScreen.
        viewState.value = state
    }

    override fun transition(transition: EventTransition) {
        dispatch(transition)
    }
}
