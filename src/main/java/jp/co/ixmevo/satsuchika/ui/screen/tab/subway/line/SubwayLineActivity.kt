/*
 * Hosts the subway line screen as a Compose activity that exchanges intents, states and
 * transitions with the injected view model. Composable callbacks push user intents and transitions
 * into two PublishSubjects. intents() merges an Initial intent, resume and pause lifecycle events
 * and those user intents into one stream. render() stores each state in Compose mutable state, so
 * SubwayLineScreen recomposes with it. transition() hands navigation requests to dispatch.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.line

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

class SubwayLineActivity :
    RxAppCompatActivity(),
    MviView<SubwayLineIntent, SubwayLineState, SubwayLineTransition, ActivityEvent> {

    override val viewModel: SubwayLineContract.ViewModel by inject()

    override val intentPublisher = PublishSubject.create<SubwayLineIntent>()
    override val transitionDispatcher = PublishSubject.create<SubwayLineTransition>()

    /**
     * Starts from the default state so the first composition has something to draw before render
     * is first called.
     */
    private val viewState = mutableStateOf(SubwayLineState.default())

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setupView()
        bind()
    }

    private fun setupView() {
        setContent {
            AppTheme {
                SubwayLineScreen(
                    state = viewState.value,
                    onIntent = { intentPublisher.onNext(it) },
                    onTransition = { transitionDispatcher.onNext(it) },
                )
            }
        }
        // The contrast flag exists only from API 29 (Q), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
    }

    /**
     * Initial is emitted synchronously at subscription, so it precedes every lifecycle or user
     * intent.
     */
    override fun intents(): Observable<SubwayLineIntent> = Observable.merge(
        Observable.just(SubwayLineIntent.Initial),
        lifecycle().filter { it == ActivityEvent.RESUME }.map { SubwayLineIntent.OnResume },
        lifecycle().filter { it == ActivityEvent.PAUSE }.map { SubwayLineIntent.OnPause },
        intentPublisher,
    )

    override fun render(state: SubwayLineState) {
        viewState.value = state
    }

    override fun transition(transition: SubwayLineTransition) {
        dispatch(transition)
    }
}
