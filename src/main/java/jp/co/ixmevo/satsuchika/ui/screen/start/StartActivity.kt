/*
 * Hosts the start screen as a Compose activity bound to a StartContract.ViewModel taken from Koin.
 * intents() merges one Initial intent, resume and pause events and anything pushed into
 * intentPublisher; render stores each state in viewState, which the composition reads; StartScreen
 * pushes transitions into transitionDispatcher.
 */
package jp.co.ixmevo.satsuchika.ui.screen.start

import android.os.Build
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.trello.rxlifecycle4.android.ActivityEvent
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import jp.co.ixmevo.mvikit.base.MviView
import jp.co.ixmevo.satsuchika.ui.theme.AppTheme
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoinScope

class StartActivity : RxAppCompatActivity(), MviView<StartIntent, StartState, StartTransition, ActivityEvent> {
    /**
     * Resolved from the activity's Koin scope on first access; SYNCHRONIZED lets only one thread
     * run the lookup.
     */
    override val viewModel: StartContract.ViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get()
    }
    override val intentPublisher: PublishSubject<StartIntent> = PublishSubject.create()
    override val transitionDispatcher: PublishSubject<StartTransition> = PublishSubject.create()

    /**
     * Compose state read inside setContent; assigning its value recomposes StartScreen, which
     * shows the default state until the first render.
     */
    private val viewState: MutableState<StartState> = mutableStateOf<StartState>(StartState.default())

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setupView()
        bind()
    }

    private fun setupView() {
        setupContentView()
    }

    private fun setupContentView() {
        setContent {
            AppTheme {
                StartScreen(
                    state = viewState.value,
                    onTransition = transitionDispatcher::onNext,
                )
            }
        }

        // isNavigationBarContrastEnforced exists only from API Q; false stops the system drawing a
        // contrast scrim behind the navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
    }

    override fun intents(): Observable<StartIntent> {
        return Observable.merge(
            Observable.just(StartIntent.Initial),
            lifecycle().filter { lifecycleEvent -> lifecycleEvent == ActivityEvent.RESUME }.map { StartIntent.OnResume },
            lifecycle().filter { lifecycleEvent -> lifecycleEvent == ActivityEvent.PAUSE }.map { StartIntent.OnPause },
            intentPublisher
        )
    }

    override fun render(state: StartState) {
        viewState.value = state
    }

    override fun transition(transition: StartTransition) {
        dispatch(transition)
    }
}
