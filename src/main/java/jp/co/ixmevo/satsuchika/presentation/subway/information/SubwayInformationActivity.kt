/*
 * Shows a list of subway information as an MVI view whose view model is injected by Koin. Input
 * leaves through intents(), which merges resume and pause lifecycle events with anything pushed to
 * intentPublisher. States come back into render, which refills the list adapter and toggles the
 * progress bar. An error in a state becomes a TransitionDestination on transitionDispatcher, and
 * transition turns each destination into an error display or a screen launch. onCreate builds the
 * layout and toolbar in setupUI before calling bind.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.information

import android.os.Bundle
import android.view.MenuItem
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import jp.co.ixmevo.mvikit.bases.MviView
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.misc.DisplayableError
import jp.co.ixmevo.satsuchika.presentation.alertlist.AlertListActivity
import jp.co.ixmevo.satsuchika.presentation.misc.processError
import jp.co.ixmevo.satsuchika.presentation.misc.setVisible
import jp.co.ixmevo.satsuchika.presentation.setting.SettingActivity
import org.jetbrains.anko.setContentView
import org.jetbrains.anko.startActivity
import org.koin.android.ext.android.inject

class SubwayInformationActivity : RxAppCompatActivity(), MviView<SubwayInformationIntent, SubwayInformationState, SubwayInformationActivity.TransitionDestination, ActivityEvent> {

    sealed class TransitionDestination : MviView.Transition {
        data class Error(val error: DisplayableError) : TransitionDestination()
        object Setting : TransitionDestination()
        object AlertList : TransitionDestination()
    }

    override val intentPublisher = PublishSubject.create<SubwayInformationIntent>()
    override val transitionDispatcher = PublishSubject.create<TransitionDestination>()
    override val viewModel by inject<SubwayInformationContract.ViewModel>()

    /**
     * The first access inflates the layout and sets it as the content view; setupUI makes that
     * first access during onCreate, and later accesses reuse the same views.
     */
    private val ui by lazy { SubwayInformationActivityUI().also { it.setContentView(this@SubwayInformationActivity) } }

    private val adapter by lazy { SubwayInformationAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setupUI()
        bind()
    }

    /**
     * The home item is the up arrow enabled in setupUI and closes this screen; any other item
     * falls through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Each RESUME event becomes OnResume and each PAUSE becomes OnPause, interleaved with
     * intentPublisher items in the order they are emitted.
     */
    override fun intents(): Observable<SubwayInformationIntent> {
        return Observable.merge(
                this.lifecycle()
                        .filter { it == ActivityEvent.RESUME }
                        .map {
                            SubwayInformationIntent.OnResume
                        },
                this.lifecycle()
                        .filter { it == ActivityEvent.PAUSE }
                        .map {
                            SubwayInformationIntent.OnPause
                        },
                this.intentPublisher
        )
    }

    override fun render(state: SubwayInformationState) {
        // The adapter's data is replaced as a whole and the entire list is redrawn on every
        // render.
        this.adapter.data = state.informationData
        this.adapter.notifyDataSetChanged()
        // The spinner shows only while loading with nothing to display, so loading with three rows
        // already present keeps it hidden.
        ui.progressBar.setVisible(state.isLoading && adapter.data.isEmpty())

        // Every render whose state carries an error emits a new Error transition, so rendering the
        // same error state twice emits it twice.
        if (null != state.error) transitionDispatcher.onNext(TransitionDestination.Error(state.error))
    }

    override fun transition(transition: TransitionDestination) {
        when (transition) {
            is TransitionDestination.Error -> processError(transition.error)
            is TransitionDestination.Setting -> startActivity<SettingActivity>()
            is TransitionDestination.AlertList -> startActivity<AlertListActivity>()
        }
    }

    private fun setupUI() {
        setSupportActionBar(this.ui.toolbar)
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        this.supportActionBar?.setTitle(R.string.SubwayInfo)
        this.ui.listView.adapter = this.adapter
    }
}
