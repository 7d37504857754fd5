/*
 * Drives a subway line timetable screen in a model-view-intent loop with an injected view model.
 * Lifecycle resume and pause events, segment changes and color-pattern timer ticks become intents,
 * while tapping a direction button becomes a navigation transition. Rendered state recolors the
 * segmented control and background, shows the selected line view, and forwards any error as a
 * transition. Transitions open the departure, setting or alert list screens, or hand the error to
 * processError. onCreate runs setupUI before bind.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.line

import android.os.Bundle
import android.view.MenuItem
import com.jakewharton.rxbinding2.view.clicks
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.io.Serializable
import jp.co.ixmevo.mvikit.bases.MviView
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.misc.DisplayableError
import jp.co.ixmevo.satsuchika.presentation.alertlist.AlertListActivity
import jp.co.ixmevo.satsuchika.presentation.misc.BoundFor
import jp.co.ixmevo.satsuchika.presentation.misc.processError
import jp.co.ixmevo.satsuchika.presentation.misc.setVisible
import jp.co.ixmevo.satsuchika.presentation.misc.colorpattern.ColorPattern
import jp.co.ixmevo.satsuchika.presentation.setting.SettingActivity
import jp.co.ixmevo.satsuchika.presentation.subway.departure.SubwayDepartureActivity
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.setContentView
import org.koin.android.ext.android.inject

class SubwayLineActivity : RxAppCompatActivity(),
        MviView<SubwayLineIntent, SubwayLineState, SubwayLineActivity.TransitionDestination, ActivityEvent> {

    override val viewModel: SubwayLineContract.ViewModel by inject()

    override val intentPublisher: PublishSubject<SubwayLineIntent> = PublishSubject.create()

    override val transitionDispatcher: PublishSubject<TransitionDestination> = PublishSubject.create()

    /**
     * The first access builds the layout and sets it as the content view, so whichever member
     * reads ui first triggers inflation.
     */
    private val ui by lazy {
        SubwayLineActivityUI().apply {
            setContentView(this@SubwayLineActivity)
        }
    }

    /**
     * Every destination that transition() handles, whether it comes from a button click or from an
     * error found in rendered state.
     */
    sealed class TransitionDestination : MviView.Transition {
        data class Error(val error: DisplayableError): TransitionDestination()
        data class SubwayDeparture(val boundFor: BoundFor): TransitionDestination()
        object Setting: TransitionDestination()
        object AlertList: TransitionDestination()
    }

    //region LifeCycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupUI is the first code to read ui, so the views exist and their streams are
        // subscribed before bind runs.
        setupUI()
        bind()
    }
    //endregion

    //region OptionsMenu
       override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // The up arrow enabled in setupUI closes this screen.
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
    //endregion

    override fun intents(): Observable<SubwayLineIntent> =
            Observable.merge(
                    lifecycle().filter { it == ActivityEvent.RESUME }.map { SubwayLineIntent.OnResume },
                    lifecycle().filter { it == ActivityEvent.PAUSE }.map { SubwayLineIntent.OnPause },
                    intentPublisher
            )

    /**
     * The color pattern is applied without a fade, so each render repaints it directly.
     */
    override fun render(state: SubwayLineState) {
        setColorPattern(state.colorPattern, isFade = false)
        selectSegment(state.segmentIndex)
        // The error is sent as a transition rather than shown here, so every render whose state
        // still carries it sends it again.
        state.error?.let { transitionDispatcher.onNext(TransitionDestination.Error(it)) }
    }

    override fun transition(transition: TransitionDestination) {
        when (transition) {
            is TransitionDestination.Error -> processError(transition.error)

            is TransitionDestination.SubwayDeparture -> {
                // BoundFor is cast to Serializable to fit the extra; the cast throws at runtime if
                // the value does not implement it.
                startActivity(intentFor<SubwayDepartureActivity>().putExtra(
                        "EXTRA_SERIALIZABLE_KEY_BOUNDFR", transition.boundFor as Serializable
                ))
            }

            is TransitionDestination.Setting -> startActivity(intentFor<SettingActivity>())

            is TransitionDestination.AlertList -> startActivity(intentFor<AlertListActivity>())
        }

    }

    //region Private
    private fun setupUI() {
        setSupportActionBar(ui.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.TimeTable)

        // bindToLifecycle in onCreate ends this subscription at the matching destroy event.
        ui.segmentedControl.segmentChanges()
                .bindToLifecycle(this)
                .map { SubwayLineIntent.OnChangeSegment(it) }
                .subscribe(intentPublisher)

        // Only buttons whose tag holds a BoundFor get a click stream; any other button stays
        // inert.
        ui.buttons.forEach { button ->
            val boundFor = button.tag as? BoundFor
            boundFor?.let {
                button.clicks()
                        .bindToLifecycle(this)
                        .map { TransitionDestination.SubwayDeparture(boundFor) }
                        .subscribe(transitionDispatcher)
            }
        }

        // Each emission from the shared color-pattern timer becomes an intent, so the view model
        // chooses the pattern that render then applies.
        ColorPattern.updateTimerSubject
                .bindToLifecycle(this)
                .map { SubwayLineIntent.OnChangedColorPattern(it) }
                .subscribe(intentPublisher)
    }

    /**
     * The segmented control and the background always receive the same pattern.
     */
    private fun setColorPattern(colorPattern: ColorPattern, isFade: Boolean) {
        ui.segmentedControl.setColorPattern(colorPattern)
        ui.colorPatternBG.setColorPattern(colorPattern, isFade)
    }

    private fun selectSegment(index: Int) {
        // Only the line view at index stays visible: with three lines and index 1, lines[1] shows
        // while 0 and 2 hide, and an index out of range hides every line.
        ui.segmentedControl.select(index)
        (0..ui.lines.size - 1).forEach { ui.lines[it].setVisible(it == index) }
    }
    //endregion
}
