/*
 * Shows the subway tab of the main screen: next departures, walking time and delay markers for one
 * of three stations, picked with a segmented control. It follows an MVI loop in which segment
 * changes, color pattern updates, lifecycle events and a periodic reload become MainSubwayIntent
 * values. intents() merges these and hands them to the injected view model, which sends
 * MainSubwayState back to render(). Navigation requests from clicks and from error states go
 * through transitionDispatcher and are acted on in transition(). onViewCreated wires the view
 * streams in setupUI and then calls bind().
 */
package jp.co.ixmevo.satsuchika.presentation.main.subway

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jakewharton.rxbinding2.view.clicks
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.components.support.RxFragment
import com.trello.rxlifecycle2.kotlin.bindToLifecycle

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import jp.co.ixmevo.mvikit.bases.MviView
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.misc.DisplayableError
import jp.co.ixmevo.satsuchika.presentation.main.root.MainActivity
import jp.co.ixmevo.satsuchika.presentation.main.root.MainTabBarItemInfo
import jp.co.ixmevo.satsuchika.presentation.misc.Line
import jp.co.ixmevo.satsuchika.presentation.misc.Station
import jp.co.ixmevo.satsuchika.presentation.misc.colorpattern.ColorPattern
import jp.co.ixmevo.satsuchika.presentation.misc.getColor
import jp.co.ixmevo.satsuchika.presentation.misc.processError
import jp.co.ixmevo.satsuchika.presentation.misc.updateText
import jp.co.ixmevo.satsuchika.presentation.subway.information.SubwayInformationActivity
import jp.co.ixmevo.satsuchika.presentation.subway.line.SubwayLineActivity
import jp.co.ixmevo.satsuchika.provider.mainThread

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.support.v4.intentFor
import org.jetbrains.anko.textColorResource
import org.koin.android.ext.android.inject

/**
 * The MviView type arguments are, in order, the intent type, the state type, the transition type
 * and the lifecycle event type used for binding.
 */
class MainSubwayFragment :
        RxFragment(),
        MviView<MainSubwayIntent, MainSubwayState, MainSubwayFragment.TransitionDestination, FragmentEvent> {
    override val viewModel: MainSubwayContract.ViewModel by inject()
    /**
     * Merged into intents(), so setupUI can push intents into it. A PublishSubject does not
     * replay, so intents pushed before anything subscribes are lost.
     */
    override val intentPublisher: PublishSubject<MainSubwayIntent> = PublishSubject.create()
    /**
     * Fed by the click streams in setupUI and by render() when a state carries an error.
     */
    override val transitionDispatcher = PublishSubject.create<TransitionDestination>()
    /**
     * Created lazily, so the Anko layout is first built when onCreateView asks for it.
     */
    private val ui: MainSubwayFragmentUI by lazy { MainSubwayFragmentUI() }

    companion object { fun newInstance(): MainSubwayFragment = MainSubwayFragment() }

    override fun bind() { super.bind() }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // context!! throws if the fragment is not attached when the view is requested.
        return ui.createView(AnkoContext.create(context!!, false))
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        bind()
    }
    override fun intents(): Observable<MainSubwayIntent> {
        // Initial is emitted once per subscription. OnResume and OnPause follow each matching
        // lifecycle event for as long as the stream is subscribed.
        val intent = Observable.merge(
                Observable.just(MainSubwayIntent.Initial),
                this.lifecycle().filter({ it == FragmentEvent.RESUME }).map { MainSubwayIntent.OnResume },
                this.lifecycle().filter({ it == FragmentEvent.PAUSE }).map { MainSubwayIntent.OnPause },
                intentPublisher)
        return intent
    }
    override fun render(state: MainSubwayState) {
        renderSegment(state)
        // Every rendered state that carries an error dispatches an Error transition, so the same
        // error rendered twice is also reported twice.
        state.error?.apply { transitionDispatcher.onNext(TransitionDestination.Error(this)) }
    }
    private fun renderSegment(state: MainSubwayState) {
        ui.segmentedControl.select(state.segmentIndex)
        ui.segmentedControl.setColorPattern(state.colorPattern)

        // All three station panels are hidden first and only the selected one is shown again. A
        // segmentIndex that matches no station leaves every panel hidden.
        ui.sapporo.visibility = View.GONE
        ui.odori.visibility = View.GONE
        ui.susukino.visibility = View.GONE

        when (state.segmentIndex) {
            Station.Sapporo.segmentIndex -> {
                // If subwayData or this station's entry is null, the texts keep their previous
                // values, but delay markers and visibility are still refreshed.
                state.subwayData?.sapporo?.apply {
                    renderNamboku(ui.sapporo.namboku, this.namboku)
                    renderToho(ui.sapporo.toho, this.toho)
                    renderWalkTo(Station.Sapporo, this.minute)
                }
                renderDelayLine(ui.sapporo, state.delayLines)
                ui.sapporo.visibility = View.VISIBLE
            }
            Station.Odori.segmentIndex-> {
                state.subwayData?.odori?.apply {
                    renderNamboku(ui.odori.namboku, this.namboku)
                    renderTozai(ui.odori.tozai, this.tozai)
                    renderToho(ui.odori.toho, this.toho)
                    renderWalkTo(Station.Odori, this.minute)
                }
                renderDelayLine(ui.odori, state.delayLines)
                ui.odori.visibility = View.VISIBLE
            }
            Station.Susukino.segmentIndex-> {
                state.subwayData?.susukino?.apply {
                    // Susukino renders only the Namboku section, so its Tozai and Toho sections
                    // get no departure data here.
                    renderNamboku(ui.susukino.namboku, this.namboku)
                    renderWalkTo(Station.Susukino, this.minute)
                }
                renderDelayLine(ui.susukino, state.delayLines)
                ui.susukino.visibility = View.VISIBLE
            }
        }

        // Menu text and icon tints follow the current color pattern, using menu2Id for the
        // distance row and menu3Id for the timetable row.
        ui.distTextView.textColorResource = state.colorPattern.menu2Id
        ui.distImageView.apply { setColorFilter(getColor(state.colorPattern.menu2Id)) }
        ui.showTimeTableTextView.textColorResource = state.colorPattern.menu3Id
        ui.showTimeTableImageView.apply { setColorFilter(getColor(state.colorPattern.menu3Id)) }
    }
    private fun renderNamboku(section: MainSubwayLine, data: MainSubwayStationData.Namboku?) {
        // A null line leaves the section untouched. Upper rows show the Makomanai-bound data and
        // lower rows the Asabu-bound data.
        if (data != null) {
            section.upper.destination.updateText(data.makomanai?.destination?.localizedName)
            section.upper.departure.updateText(data.makomanai?.departure)
            section.lower.destination.updateText(data.asabu?.destination?.localizedName)
            section.lower.departure.updateText(data.asabu?.departure)
        }
    }
    private fun renderTozai(section: MainSubwayLine, data: MainSubwayStationData.Tozai?) {
        // Upper rows use the shinSapporo entry and lower rows the miyanosawa entry.
        if (data != null) {
            section.upper.destination.updateText(data.shinSapporo?.destination?.localizedName)
            section.upper.departure.updateText(data.shinSapporo?.departure)
            section.lower.destination.updateText(data.miyanosawa?.destination?.localizedName)
            section.lower.departure.updateText(data.miyanosawa?.departure)
        }
    }
    private fun renderToho(section: MainSubwayLine, data: MainSubwayStationData.Toho?) {
        // Upper rows use the fukuzumi entry and lower rows the sakaemachi entry.
        if (data != null) {
            section.upper.destination.updateText(data.fukuzumi?.destination?.localizedName)
            section.upper.departure.updateText(data.fukuzumi?.departure)
            section.lower.destination.updateText(data.sakaemachi?.destination?.localizedName)
            section.lower.departure.updateText(data.sakaemachi?.departure)
        }
    }
    private fun renderDelayLine(section: MainSubwayStation, lines: List<String>) {
        // Every line starts with delay(true), then each name in lines that equals a Line's
        // lineName switches that line to delay(false). Unknown names are ignored and duplicates
        // change nothing. For example, lines holding only Tozai's name gives namboku true, tozai
        // false and toho true.
        section.namboku.delay(true)
        section.tozai.delay(true)
        section.toho.delay(true)
        for (l in lines) {
            when (l) {
                Line.Namboku.lineName -> {
                    section.namboku.delay(false)
                }
                Line.Tozai.lineName -> {
                    section.tozai.delay(false)
                }
                Line.Toho.lineName -> {
                    section.toho.delay(false)
                }
            }
        }
    }

    private fun renderWalkTo(station: Station, minute: MainSubwayStationData.Minute) {
        // The format arguments are the station's localized name first and the minute's toString()
        // second.
        ui.distTextView.updateText(getString(R.string.WalkToStation, station.localizedName, minute.toString()))
    }

    /**
     * Error is passed to the host activity's processError. If the fragment is detached, activity
     * is null and the error is dropped.
     */
    override fun transition(transition: MainSubwayFragment.TransitionDestination) {
        when (transition) {
            is TransitionDestination.Error -> { activity?.processError(transition.error) }
            is TransitionDestination.SubwayLine -> { startActivity(intentFor<SubwayLineActivity>()) }
            is TransitionDestination.SubwayInformation -> { startActivity(intentFor<SubwayInformationActivity>()) }
        }
    }
    /**
     * Every subscription here is bound to the fragment lifecycle, so it ends at the matching
     * teardown event. The reload chain uses combineLatest, which emits nothing until both the page
     * selection and the first interval tick (after 10 seconds) have arrived. After that it
     * re-emits on every tick and every page change, keeps only emissions where the Subway tab is
     * selected, and uses a 100 ms sample to collapse near-simultaneous emissions into one reload.
     */
    private fun setupUI() {
        ui.segmentedControl.segmentChanges()
                .bindToLifecycle(this)
                .map({ MainSubwayIntent.OnChangeSegment(it) })
                .subscribe { intentPublisher.onNext(it) }
        ui.showTimeTableTextView.clicks()
                .bindToLifecycle(this)
                .map { TransitionDestination.SubwayLine }
                .subscribe { transitionDispatcher.onNext(it) }
        // A delay tap on any of the three station panels opens the same information screen.
        Observable.merge(ui.sapporo.delayClicks(), ui.odori.delayClicks() , ui.susukino.delayClicks() )
                .bindToLifecycle(this)
                .map { TransitionDestination.SubwayInformation }
                .subscribe { transitionDispatcher.onNext(it) }
        // Each color pattern update becomes an intent, so the view model can put the new pattern
        // into the state that renderSegment applies.
        ColorPattern.updateTimerSubject
                .bindToLifecycle(this)
                .map { MainSubwayIntent.OnChangedColorPattern(it) }
                .subscribe { intentPublisher.onNext(it) }
        // Reload the subway data every 10 seconds while the subway tab is selected
        Observables.combineLatest(
                (activity as MainActivity).onPageSelectedSubject,
                Observable.interval(10, TimeUnit.SECONDS, mainThread()))
                .bindToLifecycle(this)
                .filter({it.first == MainTabBarItemInfo.Subway})
                .sample(100, TimeUnit.MILLISECONDS, mainThread())
                .map { MainSubwayIntent.OnReloadSubway }
                .subscribe { intentPublisher.onNext(it) }

        // Both distance views start invisible. renderWalkTo later updates the text but does not
        // change this visibility.
        ui.distImageView.visibility = View.INVISIBLE
        ui.distTextView.visibility = View.INVISIBLE
    }

    /**
     * These are the only destinations transition() handles, and its when covers each of them.
     */
    sealed class TransitionDestination : MviView.Transition {
        data class Error(val error: DisplayableError) : TransitionDestination()
        object SubwayLine: TransitionDestination()
        object SubwayInformation: TransitionDestination()
    }
}
