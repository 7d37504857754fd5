/*
 * Shows the terms-of-use screen: a toolbar, a web view and a progress bar, hooked into an MVI
 * loop. Resume and pause lifecycle events are merged with anything pushed to intentPublisher,
 * giving the intent stream the injected view model consumes. Error transitions from that loop are
 * sent to processError. The view model's state produces no visible change; on-screen feedback
 * comes only from the web view's load progress driving the progress bar.
 */
package jp.co.ixmevo.satsuchika.presentation.term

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

class TermOfUseActivity : RxAppCompatActivity(), MviView<TermOfUseIntent, TermOfUseState, TermOfUseActivity.TransitionDestination, ActivityEvent> {

    override val viewModel: TermOfUseContract.ViewModel by inject()
    override val intentPublisher: PublishSubject<TermOfUseIntent> = PublishSubject.create()
    override val transitionDispatcher: PublishSubject<TransitionDestination> = PublishSubject.create()
    /**
     * The first access builds the layout and installs it as the content view, so it must come
     * after super.onCreate, which setupUI's first access does.
     */
    private val ui: TermOfUseActivityUI by lazy {
        TermOfUseActivityUI().also {
            it.setContentView(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupUI()

        // Binding runs after setupUI, so the layout and toolbar already exist when the MVI streams
        // connect.
        bind()
    }


    // handle app bar item clicks here.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()  // back button
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // =============================================================================================
    // MVI

    override fun intents(): Observable<TermOfUseIntent> = Observable.merge(
            lifecycle()
                    .filter { it == ActivityEvent.RESUME }
                    .map { TermOfUseIntent.OnResume },
            lifecycle()
                    .filter { it == ActivityEvent.PAUSE }
                    .map { TermOfUseIntent.OnPause },
            intentPublisher
    )

    /**
     * Delegates explicitly to MviView's default bind implementation.
     */
    override fun bind() = super<MviView>.bind()
    /**
     * Left empty, so emitted states change nothing on screen.
     */
    override fun render(state: TermOfUseState) {}

    sealed class TransitionDestination : MviView.Transition {
        data class Error(val error: DisplayableError) : TransitionDestination()
    }


    override fun transition(transition: TransitionDestination) {
        when (transition) {
            is TransitionDestination.Error -> processError(transition.error)
        }
    }

    // =============================================================================================
    // Private functions

    private fun setupUI() {
        // setup app bar
        setSupportActionBar(ui.toolbar)
        // The up arrow this enables arrives as android.R.id.home and finishes the activity in
        // onOptionsItemSelected.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.Agreement)

        // setup progress bar
        ui.webView.progressChanges.subscribe({
            // Progress values run from 0 to 100, so a value of 40 shows the bar at 40 and a value
            // of 100 hides it once loading completes.
            ui.progressBar.progress = it
            ui.progressBar.setVisible(it < 100, true)
        })
    }
}
