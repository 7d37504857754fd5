/*
 * Hosts the event detail screen as an MVI view: lifecycle resume and pause events and published
 * intents are merged into one intent stream, each rendered state is stored in a Compose state that
 * the screen reads, and transitions are handed to dispatch. The event id arrives as a serializable
 * extra built by createExtra and is read again on every resume.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.event.detail

import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.trello.rxlifecycle4.android.ActivityEvent
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.Serializable
import jp.co.ixmevo.mvikit.base.MviView
import jp.co.ixmevo.satsuchika.ui.theme.AppTheme
import org.koin.android.ext.android.inject

class EventDetailActivity : RxAppCompatActivity(),
    MviView<EventDetailIntent, EventDetailState, EventDetailTransition, ActivityEvent> {

    private data class Extra(val id: Int) : Serializable {
        companion object {
            const val Key = "EXTRA"
        }
    }

    companion object {
        /**
         * Callers put the returned pair into the launching Intent's extras, and the extra property
         * reads it back under the same key.
         */
        fun createExtra(id: Int): Pair<String, Serializable> {
            return Extra.Key to Extra(id)
        }
    }

    override val viewModel: EventDetailContract.ViewModel by inject()
    override val intentPublisher: PublishSubject<EventDetailIntent> = PublishSubject.create()
    override val transitionDispatcher: PublishSubject<EventDetailTransition> = PublishSubject.create()

    /**
     * Starts from the default state so the screen can compose before the first render; reading
     * value inside setContent recomposes the screen after each render.
     */
    private val viewState: MutableState<EventDetailState> = mutableStateOf(EventDetailState.default())

    override fun bind() {
        super.bind()
    }

    /**
     * Resolved on every access, not cached; the !! throws if the extra is missing or is not an
     * Extra, so the activity must be launched with createExtra.
     */
    private val extra: Extra
        get() = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(Extra.Key, Extra::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(Extra.Key) as? Extra
        })!!

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setupView()
        bind()
    }

    private fun setupView() {
        setContent {
            AppTheme {
                EventDetailScreen(viewState.value, transitionDispatcher::onNext)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(true)
        }
    }

    /**
     * Every RESUME emits OnResume with the current id, so the intent repeats each time the
     * activity comes back to the foreground; PAUSE maps to the single OnPause object.
     */
    override fun intents(): Observable<EventDetailIntent> =
        Observable.merge(
            lifecycle()
                .filter { it == ActivityEvent.RESUME }
                .map { EventDetailIntent.OnResume(extra.id) },
            lifecycle()
                .filter { it == ActivityEvent.PAUSE }
                .map { EventDetailIntent.OnPause },
            intentPublisher
        )

    override fun render(state: EventDetailState) {
        viewState.value = state
    }

    override fun transition(transition: EventDetailTransition) {
        dispatch(transition)
    }
}
