/*
 * Hosts the subway departure screen. Compose draws whichever state render last stored in
 * viewState. intents() merges resume and pause lifecycle events with UI intents pushed through
 * intentPublisher. On each resume, the station, line and direction that createExtra packed are
 * read back from the launching Intent into a BoundFor. Transitions are passed on to the dispatch
 * extension.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.departure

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
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.Subway
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.valueOf
import jp.co.ixmevo.satsuchika.ui.theme.AppTheme
import org.koin.android.ext.android.inject

class SubwayDepartureActivity :
    RxAppCompatActivity(),
    MviView<SubwayDepartureIntent, SubwayDepartureState, SubwayDepartureTransition, ActivityEvent> {
    override val viewModel: SubwayDepartureContract.ViewModel by inject()
    override val intentPublisher: PublishSubject<SubwayDepartureIntent> = PublishSubject.create()
    override val transitionDispatcher: PublishSubject<SubwayDepartureTransition> = PublishSubject.create()

    /**
     * Compose reads this inside setContent, so each assignment in render recomposes the screen.
     */
    private val viewState: MutableState<SubwayDepartureState> = mutableStateOf(SubwayDepartureState.default())

    /**
     * Holds plain names as strings so the extra stays serializable; getBoundFor turns them back
     * into Subway values through the valueOf extensions.
     */
    private data class Extra(
        val station: String,
        val line: String,
        val direction: String
    ): Serializable {
        companion object {
            const val Key = "EXTRA"
        }
    }

    companion object {
        fun createExtra(
            station: Subway.Station,
            line: Subway.Line,
            direction: Subway.Direction,
        ): Pair<String, Serializable> {
            return Extra.Key to Extra(
                station = station.name,
                line = line.name,
                direction = direction::class.java.simpleName
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setupView()
        bind()
    }

    private fun setupView() {
        setContent {
            AppTheme {
                SubwayDepartureScreen(viewState.value)
            }
        }
        // This property only exists from API 29 (Q).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = true
        }
    }

    private fun getExtra(): Extra {
        // The typed getSerializableExtra exists from API 33; older releases use the untyped call
        // with a safe cast.
        val extra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(Extra.Key, Extra::class.java)
        } else {
            intent.getSerializableExtra(Extra.Key) as? Extra
        }
        // Throws if the activity was started without the pair from createExtra.
        return extra!!
    }

    private fun getBoundFor(): BoundFor {
        val extra = getExtra()
        val station = Subway.Station.valueOf(extra.station)
        val line = Subway.Line.valueOf(extra.line)
        val direction = Subway.Direction.valueOf(extra.direction)!!
        return BoundFor(
            station = station,
            line = line,
            direction = direction
        )
    }

    override fun intents(): Observable<SubwayDepartureIntent> {
        return Observable.merge(
            this.lifecycle()
                .filter { it == ActivityEvent.RESUME }
                .map { SubwayDepartureIntent.OnResume(boundFor = getBoundFor()) },
            this.lifecycle()
                .filter { it == ActivityEvent.PAUSE }
                .map { SubwayDepartureIntent.OnPause },
            this.intentPublisher
        )
    }

    override fun render(state: SubwayDepartureState) {
        viewState.value = state
    }

    override fun transition(transition: SubwayDepartureTransition) {
        dispatch(transition)
    }
}
