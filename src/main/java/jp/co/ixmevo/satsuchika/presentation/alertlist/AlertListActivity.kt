/*
 * Shows a list of alert data in a toolbar-topped screen that follows the MVI pattern. intents()
 * merges a one-off Initial intent, resume and pause lifecycle events and anything pushed to
 * intentPublisher into one stream for the injected view model. Each AlertListState given to
 * render() replaces the adapter's rows and sets the spinner and empty text. A non-null error in
 * the state goes out on transitionDispatcher, and transition() then hands it to processError.
 */
package jp.co.ixmevo.satsuchika.presentation.alertlist

import android.os.Bundle
import android.view.MenuItem
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import jp.co.ixmevo.mvikit.bases.MviView
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.misc.DisplayableError
import jp.co.ixmevo.satsuchika.presentation.misc.processError
import jp.co.ixmevo.satsuchika.presentation.misc.setVisible
import org.jetbrains.anko.setContentView
import org.koin.android.ext.android.inject

class AlertListActivity: RxAppCompatActivity(), MviView<AlertListIntent, AlertListState, AlertListActivity.TransitionDestination, ActivityEvent> {

    override val intentPublisher = PublishSubject.create<AlertListIntent>()
    override val viewModel by inject<AlertListContract.ViewModel>()
    override val transitionDispatcher = PublishSubject.create<TransitionDestination>()
    sealed class TransitionDestination : MviView.Transition {
        data class Error(val error: DisplayableError) : TransitionDestination()
    }

    private val ui by lazy {
        // The first access inflates the layout and makes it the content view, so whichever member
        // touches ui first decides when the screen is built.
        AlertListActivityUI().also { it.setContentView(this)}
    }
    private val adapter by lazy { AlertListAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupUI must run first: it is the first access to ui, so the view hierarchy exists
        // before binding begins.
        setupUI()
        bind()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow closes this screen, and the method then returns true to mark
            // the item as handled.
            android.R.id.home -> finish()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun intents(): Observable<AlertListIntent> {
        return Observable.merge(
                Observable.just(AlertListIntent.Initial),
                lifecycle().filter { it == ActivityEvent.RESUME }.map { AlertListIntent.OnResume as AlertListIntent },
                lifecycle().filter { it == ActivityEvent.PAUSE }.map { AlertListIntent.OnPause },
                intentPublisher
        )
    }

    override fun render(state: AlertListState) {
        adapter.setData(state.alertDatas)
        adapter.notifyDataSetChanged()
        // The spinner appears only while loading with no rows yet. The empty text appears only
        // once loading has finished with no rows.
        ui.progressBar.setVisible(state.isLoading && adapter.data.isEmpty())
        ui.emptyTextView.setVisible(!state.isLoading && adapter.data.isEmpty())
        // The error is sent again on every render whose state still carries it.
        if (state.error != null) {
            transitionDispatcher.onNext(TransitionDestination.Error(state.error))
        }
    }

    override fun transition(transition: TransitionDestination) {
        when(transition){
            is TransitionDestination.Error -> processError(transition.error)
        }
    }

    private fun setupUI(){
        setSupportActionBar(ui.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.DisasterInfo)
        ui.listView.adapter = adapter
    }
}
