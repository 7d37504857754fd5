/*
 * Hosts the splash screen as a Compose view driven by MVI streams. onCreate turns on edge-to-edge,
 * sets the content, and then calls bind from MviView. intents() supplies the intent stream.
 * render() stores each new state in viewState, which SplashScreen reads. transition() passes
 * navigation requests to dispatch. The screen sends transitions through transitionDispatcher, and
 * intentPublisher carries any other view intents.
 */
package jp.co.ixmevo.satsuchika.ui.screen.splash

import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.mutableStateOf
import com.trello.rxlifecycle4.android.ActivityEvent
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import jp.co.ixmevo.mvikit.base.MviView
import jp.co.ixmevo.satsuchika.ui.theme.AppTheme
import org.koin.android.ext.android.inject

class SplashActivity : RxAppCompatActivity(),
    MviView<SplashIntent, SplashState, SplashTransition, ActivityEvent> {
    // INFO: ViewModel
    override val viewModel: SplashContract.ViewModel by inject()

    // INFO: Operator
    override val intentPublisher: PublishSubject<SplashIntent> = PublishSubject.create()
    /**
     * SplashScreen calls onNext on this subject, so each transition emitted from the UI enters
     * this stream.
     */
    override val transitionDispatcher: PublishSubject<SplashTransition> = PublishSubject.create()

    // INFO: States
    private val viewState = mutableStateOf(SplashState.default())

    override fun onCreate(savedInstanceState: Bundle?) {
        // INFO: Force Edge-to-Edge on API 35-
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setupView()

        // INFO: MVI Flow
        bind()
    }

    private fun setupView() {
        setupContentView()
    }

    private fun setupContentView() {
        setContent {
            AppTheme {
                // Reading viewState.value inside setContent makes Compose recompose SplashScreen
                // each time render assigns a new state.
                SplashScreen(
                    state = viewState.value,
                    transition = transitionDispatcher::onNext
                )
            }
        }
        // INFO: Disable contrast overlay
        if (Build.VERSION.SDK_INT >= 29) window.isNavigationBarContrastEnforced = false
    }

    // INFO: [View] -> [Action/Intent]
    override fun intents(): Observable<SplashIntent> {
        // Initial is emitted once, as soon as the merged stream is subscribed. As a
        // PublishSubject, intentPublisher delivers only intents sent after subscription.
        return Observable.merge(
            // INFO: Initial
            Observable.just(SplashIntent.Initial),
            // INFO: OnResume / OnPause
            lifecycle().filter { it == ActivityEvent.RESUME }.map { SplashIntent.OnResume },
            lifecycle().filter { it == ActivityEvent.PAUSE }.map { SplashIntent.OnPause },
            // INFO: View Action / Intent
            intentPublisher
        )
    }

    // INFO: [Result] ->[State] -> [Render]
    override fun render(state: SplashState) {
        viewState.value = state
    }

    // INFO: [Command] -> [Transition]
    override fun transition(transition: SplashTransition) = dispatch(transition)
}
