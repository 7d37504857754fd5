/*
 * Shows the stamp screen in Compose and connects it to an MVI view model injected by Koin. Its
 * intents merge a one-time Initial, resume and pause lifecycle events, and events that StampScreen
 * pushes into intentPublisher. render stores each state where the screen reads it, and transitions
 * go to dispatch.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.shop.stamp

import android.os.Build
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.trello.rxlifecycle4.android.ActivityEvent
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

import java.io.Serializable

import jp.co.ixmevo.mvikit.base.MviView
import jp.co.ixmevo.satsuchika.ui.theme.AppTheme

import org.koin.android.ext.android.inject

class StampActivity : RxAppCompatActivity(),
    MviView<StampIntent, StampState, StampTransition, ActivityEvent> {

    override val viewModel: StampContract.ViewModel by inject()

    override val intentPublisher: PublishSubject<StampIntent> = PublishSubject.create()

    override val transitionDispatcher: PublishSubject<StampTransition> = PublishSubject.create()

    /**
     * Starts at the default state. render overwrites it, and StampScreen reads it inside
     * setContent, so each new state recomposes the screen.
     */
    private val viewState: MutableState<StampState> = mutableStateOf(StampState.default())

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setupView()
        bind()
    }
    private fun setupView() {
        setContent {
            AppTheme {
                // Reading extra throws if the launching intent lacks the Extra built by
                // createExtra.
                StampScreen(
                    url = extra.url,
                    state = viewState.value,
                    onIntent = remember(intentPublisher) { intentPublisher::onNext },
                    onTransition = remember(transitionDispatcher) { transitionDispatcher::onNext }
                )
            }
        }
        // The contrast property exists only from API 29, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = true
        }
    }

    /**
     * Initial is emitted once on subscription, alongside lifecycle and UI intents.
     */
    override fun intents(): Observable<StampIntent> =
        Observable.merge(
            Observable.just(StampIntent.Initial),
            lifecycle().filter { it == ActivityEvent.RESUME }.map { StampIntent.OnResume },
            lifecycle().filter { it == ActivityEvent.PAUSE }.map { StampIntent.OnPause },
            intentPublisher,
        )

    override fun render(state: StampState) {
        viewState.value = state
    }

    override fun transition(transition: StampTransition) {
        dispatch(transition)
    }

    //region extra
    private data class Extra(val url: String) :
        Serializable {
        companion object {
            const val Key = "EXTRA"
        }
    }

    private val extra: Extra
        get() {
            // From API 33 the typed lookup is used. Older versions cast instead and get null on a
            // mismatched type. Either way, the !! throws when the extra is missing.
            return (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(Extra.Key, Extra::class.java)
            } else {
                @Suppress("DEPRECATION") (intent.getSerializableExtra(Extra.Key) as? Extra)
            })!!
        }
    //endregion

    companion object {
        /**
         * Callers put this key and value into the launching Intent so that extra can read them
         * back.
         */
        fun createExtra(url: String): Pair<String, Serializable> = Extra.Key to Extra(url)
    }
}
