/*
 * Shows a pull-to-refresh list of events driven by an injected MVI view model. An Initial intent,
 * the RESUME and PAUSE lifecycle events, and swipe refreshes (sent through intentPublisher) are
 * merged into one MainEventIntent stream. Each rendered MainEventState sets the refresh spinner
 * and replaces the adapter's data, and an error in the state is pushed onto transitionDispatcher.
 * Transitions either pass the error to the activity's processError or open EventDetailActivity for
 * the tapped event.
 */
package jp.co.ixmevo.satsuchika.presentation.main.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding2.widget.itemClicks
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.components.support.RxFragment
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import jp.co.ixmevo.mvikit.bases.MviView
import jp.co.ixmevo.satsuchika.misc.DisplayableError
import jp.co.ixmevo.satsuchika.presentation.event.detail.EventDetailActivity
import jp.co.ixmevo.satsuchika.presentation.misc.processError
import jp.co.ixmevo.satsuchika.presentation.misc.refreshes
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.intentFor
import org.koin.android.ext.android.inject

class MainEventFragment : RxFragment(), MviView<MainEventIntent, MainEventState, MainEventFragment.TransitionDestination, FragmentEvent> {
    override val viewModel by inject<MainEventContract.ViewModel>()

    override fun bind() = super<MviView>.bind()

    /**
     * Lets UI listeners inject intents into the merged stream returned by intents().
     */
    override val intentPublisher = PublishSubject.create<MainEventIntent>()
    /**
     * Receives navigation requests from both render (errors) and list item clicks.
     */
    override val transitionDispatcher = PublishSubject.create<TransitionDestination>()

    private val ui by lazy { MainEventFragmentUI() }

    /**
     * context!! throws if the fragment is detached; it is first read in setupUI during
     * onViewCreated.
     */
    private val adapter by lazy {
        EventListAdapter(context!!)
    }

    companion object {
        fun newInstance() = MainEventFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ui.createView(AnkoContext.create(context!!, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        // setupUI runs first so the adapter and listeners exist before the MVI binding starts.
        bind()
    }

    /**
     * Observable.just emits Initial as soon as the merged stream is subscribed.
     */
    override fun intents(): Observable<MainEventIntent> = Observable.merge(Observable.just(MainEventIntent.Initial),
                lifecycle().filter { it == FragmentEvent.RESUME }.map { MainEventIntent.OnResume },
                lifecycle().filter { it == FragmentEvent.PAUSE }.map { MainEventIntent.OnPause },
                intentPublisher)

    override fun render(state: MainEventState) {
        ui.swipeRefreshLayout.isRefreshing = state.isLoading
        // The whole list is replaced and every row redrawn on each render.
        adapter.data = state.eventDatas
        adapter.notifyDataSetChanged()

        // Every rendered state that still carries an error dispatches a new Error transition.
        state.error?.let {
            transitionDispatcher.onNext(TransitionDestination.Error(it))
        }
    }

    override fun transition(transition: MainEventFragment.TransitionDestination) {
        when(transition) {
            is TransitionDestination.Error -> {
                activity?.let {
                    it.processError(transition.error)
                }
            }
            is TransitionDestination.EventDetail -> {
                // The event id travels to the detail screen as an int extra under this key.
                startActivity(activity!!.intentFor<EventDetailActivity>().putExtra("EXTRA_INT_KEY_EVENT_ID", transition.eventId))
            }
        }
    }

    private fun setupUI() {
        ui.eventListView.adapter = adapter
        ui.eventListView.itemClicks()
                .bindToLifecycle(this)
                .map { TransitionDestination.EventDetail(adapter.data[it].eventId) }
                .subscribe { transitionDispatcher.onNext(it) }

        ui.swipeRefreshLayout.refreshes()
                .bindToLifecycle(this)
                .map { MainEventIntent.Refresh }
                .subscribe { intentPublisher.onNext(it) }
    }

    /**
     * Sealed, so the when in transition covers both cases without an else branch.
     */
    sealed class TransitionDestination: MviView.Transition {
        data class Error(val error: DisplayableError): TransitionDestination()
        data class EventDetail(val eventId: Int): TransitionDestination()
    }
}
