/*
 * Hosts the subway tab as a Compose screen and connects it to an MVI view model. User actions from
 * SubwayScreen go into intentPublisher and navigation requests go into transitionDispatcher.
 * intents() merges these with a one-off start intent, resume and pause events, and a 10-second
 * timer. States come back through render(), which writes a Compose state holder so the screen
 * redraws, and transitions go to dispatch().
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.root

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.trello.rxlifecycle4.android.FragmentEvent
import com.trello.rxlifecycle4.components.support.RxFragment
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import jp.co.ixmevo.mvikit.base.MviView
import jp.co.ixmevo.satsuchika.misc.mainThread
import jp.co.ixmevo.satsuchika.ui.theme.AppTheme
import org.koin.android.ext.android.inject

class SubwayFragment : RxFragment(), MviView<SubwayIntent, SubwayState, SubwayTransition, FragmentEvent> {

    override val viewModel: SubwayContract.ViewModel by inject()

    /**
     * Shared by the Compose callbacks and the refresh timer; anything sent here reaches the view
     * model only through the merge in intents().
     */
    override val intentPublisher: PublishSubject<SubwayIntent> = PublishSubject.create()

    override val transitionDispatcher: PublishSubject<SubwayTransition> = PublishSubject.create()

    /**
     * Holds SubwayState.default() until the first render(); reading .value inside setContent makes
     * the composition redraw when render() replaces it.
     */
    private val viewState = mutableStateOf(SubwayState.default())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle rather than the fragment's
            // own.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                AppTheme {
                    SubwayScreen(
                        state = viewState.value,
                        intentPublisher = intentPublisher::onNext,
                        transitionDispatcher = transitionDispatcher::onNext,
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRefreshing()
        bind()
    }

    // Emits a timer intent every 10 seconds while the fragment is alive
    private fun setupRefreshing() {
        // The first tick arrives 10 seconds after subscription. RxLifecycle ends the stream at the
        // lifecycle event matching this subscription point, so pausing alone does not stop the
        // ticks.
        Observable.interval(10L, TimeUnit.SECONDS, mainThread())
            .map { SubwayIntent.OnTimer }
            .bindToLifecycle(this)
            .subscribe { intentPublisher.onNext(it) }
    }

    /**
     * Initial is emitted once for each subscription. Only RESUME and PAUSE lifecycle events become
     * intents.
     */
    override fun intents(): Observable<SubwayIntent> =
        Observable.merge(
            Observable.just(SubwayIntent.Initial),
            lifecycle()
                .filter { it == FragmentEvent.RESUME }
                .map { SubwayIntent.OnResume },
            lifecycle()
                .filter { it == FragmentEvent.PAUSE }
                .map { SubwayIntent.OnPause },
            intentPublisher,
        )

    /**
     * Replacing the Compose state is all that is needed to redraw SubwayScreen.
     */
    override fun render(state: SubwayState) {
        viewState.value = state
    }

    override fun transition(transition: SubwayTransition) {
        dispatch(transition)
    }
}
