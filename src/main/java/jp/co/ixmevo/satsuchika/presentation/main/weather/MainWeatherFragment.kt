/*
 * Shows current and upcoming weather as an MVI view whose view model is injected by Koin. Intents
 * come from resume and pause lifecycle events, colour-pattern updates and an hourly refresh poll,
 * all merged in intents(). render() binds the first weather entry to the "now" section and the
 * later entries to the future icons, and turns any state error into a transition. transition()
 * then hands that error to the hosting activity.
 */
package jp.co.ixmevo.satsuchika.presentation.main.weather

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.components.support.RxFragment
import com.trello.rxlifecycle2.kotlin.bindToLifecycle

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.Calendar
import java.util.concurrent.TimeUnit

import jp.co.ixmevo.mvikit.bases.MviView
import jp.co.ixmevo.satsuchika.misc.DisplayableError
import jp.co.ixmevo.satsuchika.presentation.misc.processError
import jp.co.ixmevo.satsuchika.presentation.misc.colorpattern.ColorPattern
import jp.co.ixmevo.satsuchika.presentation.misc.colorpattern.toColorPattern
import jp.co.ixmevo.satsuchika.provider.mainThread

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColorResource
import org.koin.android.ext.android.inject

class MainWeatherFragment : RxFragment(),
        MviView<MainWeatherIntent, MainWeatherState, MainWeatherFragment.TransitionDestination, FragmentEvent> {

    override val viewModel: MainWeatherContract.ViewModel by inject()
    override val intentPublisher: PublishSubject<MainWeatherIntent> = PublishSubject.create()
    override val transitionDispatcher: PublishSubject<TransitionDestination> = PublishSubject.create()

    private val ui by lazy { MainWeatherFragmentUI() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Throws if the fragment has no context, since the Anko UI needs one to build its views.
        return ui.createView(AnkoContext.create(this.context!!))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        bind()
    }

    /**
     * RESUME and PAUSE lifecycle events become OnResume and OnPause; anything pushed to
     * intentPublisher is merged in with them.
     */
    override fun intents(): Observable<MainWeatherIntent> = Observable.merge(
            lifecycle().filter { it == FragmentEvent.RESUME }.map { MainWeatherIntent.OnResume },
            lifecycle().filter { it == FragmentEvent.PAUSE }.map { MainWeatherIntent.OnPause },
            intentPublisher
    )

    override fun render(state: MainWeatherState) {
        bindNow(state)
        bindFuture(state)
        // Runs on every render, so each rendered state that still carries an error dispatches
        // another Error transition.
        state.error?.let { transitionDispatcher.onNext(TransitionDestination.Error(it)) }
    }

    /**
     * Does nothing if the fragment is detached and activity is null.
     */
    override fun transition(transition: TransitionDestination) {
        when (transition) {
            is TransitionDestination.Error -> activity?.processError(transition.error)
        }
    }

    /**
     * The poll's initial delay is zero, so the first tick sends OnChangedWeatherData as soon as
     * the view is set up. Calendar.HOUR counts 0 to 11, but consecutive reads still differ at
     * every hour boundary. Both subscriptions end with the fragment lifecycle.
     */
    private fun setupUI() {
        ColorPattern.updateTimerSubject
                .bindToLifecycle(this)
                .map { MainWeatherIntent.OnChangedColorPattern(it) }
                .subscribe { intentPublisher.onNext(it) }

        // Polls every 10 seconds and emits only when the hour changes
        Observable.interval(0, 10, TimeUnit.SECONDS, mainThread())
                .bindToLifecycle(this)
                .map { Calendar.getInstance()[Calendar.HOUR] }
                .distinctUntilChanged()
                .map { MainWeatherIntent.OnChangedWeatherData }
                .subscribe { intentPublisher.onNext(it) }

    }

    private fun bindNow(state: MainWeatherState) {
        // The first entry is taken as the current conditions. An empty list hides the section with
        // INVISIBLE, which keeps its layout space.
        val now = state.weatherDatas.firstOrNull()

        if (now != null) {
            ui.apply {
                nowTempTextView.text = now.temp
                nowPrecipProbTextView.text = now.precipProb

                // The icon resource depends on the active colour pattern as well as the weather
                // icon.
                nowIconImageView.imageResource = now.weatherIcon.getIconId(state.colorPattern)
                nowTempTextView.textColorResource = state.colorPattern.textId
                nowCelsiusTextView.textColorResource = state.colorPattern.textId
                nowPrecipProbTextView.textColorResource = state.colorPattern.textId
                nowPercentTextView.textColorResource = state.colorPattern.textId
                nowSection.visibility = View.VISIBLE
            }
        } else {
            ui.nowSection.visibility = View.INVISIBLE
        }
    }

    private fun bindFuture(state: MainWeatherState) {
        // Icon i shows entry i + 1. For example, with three icons and three entries, icons 0 and 1
        // show entries 1 and 2, and icon 2 is set to GONE.
        ui.futureIcons.forEachIndexed { i, futureIcon ->
            val future = state.weatherDatas.getOrNull(i + 1)
            if (future != null) {
                futureIcon.apply {
                    setTemperature(future.temp)
                    setTime(future.hour)

                    // The icon uses the colour pattern for the forecast's own hour, or the state's
                    // pattern when the hour is null. The text colour always follows the state's
                    // pattern.
                    val futureColorPattern = future.hour?.toColorPattern() ?: state.colorPattern
                    setImageResource(future.weatherIcon.getIconId(futureColorPattern))
                    setTextColor(state.colorPattern.textId)
                    visibility = View.VISIBLE
                }
            } else {
                futureIcon.visibility = View.GONE
            }
        }
    }

    companion object {
        fun newInstance(): MainWeatherFragment = MainWeatherFragment()
    }

    /**
     * Error is the only destination, so the when in transition() covers every case.
     */
    sealed class TransitionDestination : MviView.Transition {
        data class Error(val error: DisplayableError) : TransitionDestination()
    }
}
