/*
 * Shows the departure timetable for one line, station and direction, taken from the launching
 * intent, and runs it as an MVI view. onCreate fills in the toolbar, header and list, then calls
 * bind(). intents() merges resume and pause lifecycle events with anything pushed to
 * intentPublisher into one intent stream. render copies each state into the revision label and the
 * list adapter, and forwards any error to transitionDispatcher. transition() turns that error, or
 * a navigation request, into an action.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.departure

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.MenuItem
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import jp.co.ixmevo.mvikit.bases.MviView
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.misc.DisplayableError
import jp.co.ixmevo.satsuchika.misc.format
import jp.co.ixmevo.satsuchika.misc.toDate
import jp.co.ixmevo.satsuchika.presentation.alertlist.AlertListActivity
import jp.co.ixmevo.satsuchika.presentation.misc.BoundFor
import jp.co.ixmevo.satsuchika.presentation.misc.getColor
import jp.co.ixmevo.satsuchika.presentation.misc.processError
import jp.co.ixmevo.satsuchika.presentation.setting.SettingActivity
import org.jetbrains.anko.setContentView
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textResource
import org.koin.android.ext.android.inject

class SubwayDepartureActivity : RxAppCompatActivity(),
        MviView<SubwayDepartureIntent, SubwayDepartureState, SubwayDepartureActivity.TransitionDestination, ActivityEvent> {
    companion object {
        const val EXTRA_SERIALIZABLE_KEY_BOUNDFR = "EXTRA_SERIALIZABLE_KEY_BOUNDFR"
    }

    /**
     * The first read happens in setupUI during onCreate, so a launch without the extra fails at
     * creation with IllegalArgumentException.
     */
    private val boundFor: BoundFor by lazy {
        if (!intent.hasExtra(EXTRA_SERIALIZABLE_KEY_BOUNDFR)) {
            throw IllegalArgumentException()
        }
        intent.getSerializableExtra(EXTRA_SERIALIZABLE_KEY_BOUNDFR) as BoundFor
    }

    override val viewModel: SubwayDepartureContract.ViewModel by inject()
    override val intentPublisher = PublishSubject.create<SubwayDepartureIntent>()
    override val transitionDispatcher = PublishSubject.create<TransitionDestination>()

    /**
     * The first access builds the layout and sets it as the content view; in onCreate that happens
     * inside setupUI.
     */
    private val ui by lazy { SubwayDepartureActivityUI().also { it.setContentView(this) } }

    private val adapter by lazy { SubwayDepartureListAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupUI()

        bind()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            when(item.itemId) {
                android.R.id.home -> {
                    finish()
                    true
                }
                else -> super.onOptionsItemSelected(item)
            }

    /**
     * OnResume carries boundFor, so the view model is told which timetable is needed each time the
     * screen returns to the foreground.
     */
    override fun intents(): Observable<SubwayDepartureIntent> =
            Observable.merge(
                    lifecycle().filter { it == ActivityEvent.RESUME }.map { SubwayDepartureIntent.OnResume(boundFor) },
                    lifecycle().filter { it == ActivityEvent.PAUSE }.map { SubwayDepartureIntent.OnPause },
                    intentPublisher
            )

    override fun render(state: SubwayDepartureState) {

        // A blank revision clears the label; a revision that toDate cannot parse leaves the label
        // with null text through the safe call.
        if (!state.revision.isBlank()) {
            ui.revisionTextView.text = state.revision.toDate()
                    ?.format(getString(R.string.TimeTableModifiedFormat), Locale.getDefault())
        } else {
            ui.revisionTextView.text = ""
        }

        adapter.holiday = state.isHoliday
        adapter.data = state.departureDatas
        // The whole list is refreshed on every render, since the adapter's holiday flag and data
        // are both replaced.
        adapter.notifyDataSetChanged()

        // Errors are not shown here; they go through transitionDispatcher, so displaying them is
        // handled in transition().
        state.error?.let {
            transitionDispatcher.onNext(TransitionDestination.Error(it))
        }
    }

    override fun transition(transition: TransitionDestination) {
        when (transition) {
            is TransitionDestination.Error -> processError(transition.error)
            TransitionDestination.Setting -> startActivity<SettingActivity>()
            TransitionDestination.AlertList -> startActivity<AlertListActivity>()
        }
    }

    private fun setupUI() {
        setSupportActionBar(ui.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.TimeTable)

        // The header text resources come from the line, station and direction enum-like values
        // carried by boundFor.
        ui.lineTextView.textResource = boundFor.line.nameId

        (ui.lineIcon.background as GradientDrawable).setColor(ui.lineIcon.getColor(boundFor.line.colorId))

        ui.stationTextView.textResource = boundFor.station.nameId

        ui.directionText = getString(boundFor.direction.nameId)

        ui.listView.adapter = adapter
    }

    sealed class TransitionDestination : MviView.Transition {
        data class Error(val error: DisplayableError): TransitionDestination()
        object Setting: TransitionDestination()
        object AlertList: TransitionDestination()
    }
}
