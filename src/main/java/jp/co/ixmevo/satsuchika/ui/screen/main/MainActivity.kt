/*
 * Hosts the main screen and connects it to the MVI cycle. intents() supplies the view intents,
 * render stores each new state in viewState, and transition passes each navigation request to
 * dispatch. MainScreen reports navigation requests by pushing them into transitionDispatcher.
 */
package jp.co.ixmevo.satsuchika.ui.screen.main

import android.os.Build
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.trello.rxlifecycle4.android.ActivityEvent
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import jp.co.ixmevo.mvikit.base.MviView
import jp.co.ixmevo.satsuchika.ui.theme.AppTheme
import org.koin.android.ext.android.inject

class MainActivity : RxAppCompatActivity(), MviView<MainIntent, MainState, MainTransition, ActivityEvent> {

    override val viewModel: MainContract.ViewModel by inject()

    override val intentPublisher: PublishSubject<MainIntent> = PublishSubject.create<MainIntent>()

    override val transitionDispatcher: PublishSubject<MainTransition> = PublishSubject.create<MainTransition>()

    private val viewState = mutableStateOf(MainState.default())

    override fun onCreate(savedInstanceState: Bundle?) {
        this.enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setupView()
        bind()
    }

    private fun setupView() {
        setContent {
            AppTheme {
                // Keying remember on transitionDispatcher keeps the same onNext reference across
                // recompositions, so MainScreen does not receive a new callback on each pass.
                MainScreen(onTransition = remember(transitionDispatcher) { transitionDispatcher::onNext })
            }
        }

        // isNavigationBarContrastEnforced exists only from API 29, so older versions skip this
        // step. Turning it off keeps a contrast scrim from covering the edge-to-edge navigation
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.run {
                isNavigationBarContrastEnforced = false
            }
        }
    }

    /**
     * Initial is emitted once, as soon as the stream is subscribed. RESUME and PAUSE lifecycle
     * events become OnResume and OnPause, and anything pushed into intentPublisher passes through
     * unchanged.
     */
    override fun intents(): Observable<MainIntent> {
        return Observable.merge(
            Observable.just(MainIntent.Initial),
            lifecycle().filter { it == ActivityEvent.RESUME }.map { MainIntent.OnResume },
            lifecycle().filter { it == ActivityEvent.PAUSE }.map { MainIntent.OnPause },
            intentPublisher
        )
    }

    override fun render(state: MainState) {
        viewState.value = state
    }

    override fun transition(transition: MainTransition) {
        dispatch(transition)
    }
}
