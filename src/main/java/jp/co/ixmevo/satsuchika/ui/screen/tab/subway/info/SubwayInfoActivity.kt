/*
 * Hosts the subway-info screen as an MVI view. Resume and pause lifecycle events, plus anything
 * pushed into intentPublisher, are merged into one intent stream for the injected view model. Each
 * state it renders is written into Compose state, which redraws SubwayInfoScreen. Each transition
 * is handed to the dispatch extension. onCreate builds the Compose content in setupView before
 * calling bind().
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.info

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

import org.koin.android.ext.android.inject

class SubwayInfoActivity : RxAppCompatActivity(),
    MviView<SubwayInfoIntent, SubwayInfoState, SubwayInfoTransition, ActivityEvent> {

    override val viewModel: SubwayInfoContract.ViewModel by inject()
    override val intentPublisher: PublishSubject<SubwayInfoIntent> = PublishSubject.create()
    override val transitionDispatcher: PublishSubject<SubwayInfoTransition> = PublishSubject.create()

    /**
     * Compose snapshot state that is read inside setContent, so each new value recomposes the
     * screen. It holds SubwayInfoState.default() until the first state is rendered.
     */
    private val viewState: MutableState<SubwayInfoState> = mutableStateOf(SubwayInfoState.default())

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setupView()
        bind()
    }

    private fun setupView() {
        setContent {
            AppTheme {
                SubwayInfoScreen(viewState.value)
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = true // Compat: Android 9以下だとエラー
        }
    }

    /**
     * Resume and pause come from the RxLifecycle lifecycle() stream, and each is mapped to a
     * single intent object. intentPublisher carries intents emitted from elsewhere.
     */
    override fun intents(): Observable<SubwayInfoIntent> = Observable.merge(
        lifecycle()
            .filter { it == ActivityEvent.RESUME }
            .map { SubwayInfoIntent.OnResume },
        lifecycle()
            .filter { it == ActivityEvent.PAUSE }
            .map { SubwayInfoIntent.OnPause },
        intentPublisher
    )

    /**
     * Only stores the state; the screen redraws because viewState is Compose state.
     */
    override fun render(state: SubwayInfoState) {
        this.viewState.value = state
    }

    override fun transition(transition: SubwayInfoTransition) {
        dispatch(transition)
    }
}
