/*
 * Start screen where the user ticks a terms agreement checkbox before entering the main screen.
 * Checkbox taps become StartIntent values pushed into intentPublisher and are merged in intents()
 * with OnResume and OnPause, which come from lifecycle events. Taps on the terms text and the
 * start button skip the view model and go straight to transitionDispatcher as
 * TransitionDestination values, which transition() turns into activity launches. render() only
 * toggles the start button from state.canStart.
 */
package jp.co.ixmevo.satsuchika.presentation.start

import android.os.Bundle
import android.view.MenuItem
import com.jakewharton.rxbinding2.view.clicks
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import jp.co.ixmevo.mvikit.bases.MviView
import jp.co.ixmevo.satsuchika.misc.DisplayableError
import jp.co.ixmevo.satsuchika.presentation.main.root.MainActivity
import jp.co.ixmevo.satsuchika.presentation.term.TermOfUseActivity
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.setContentView
import org.koin.android.ext.android.inject

class StartActivity: RxAppCompatActivity(), MviView<StartIntent, StartState, StartActivity.TransitionDestination, ActivityEvent> {

    override val viewModel by inject<StartContract.ViewModel>()

    override val intentPublisher = PublishSubject.create<StartIntent>()
    override val transitionDispatcher = PublishSubject.create<TransitionDestination>()

    /**
     * Built lazily, and the first access also sets this layout as the activity's content, so the
     * screen only appears once setupUI touches ui in onCreate.
     */
    private val ui: StartActivityUI by lazy { StartActivityUI().apply { setContentView(this@StartActivity) } }

    override fun bind() {
        super.bind()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupUI()
        bind()
    }

    /**
     * The home/up arrow just closes this screen. Other items fall back to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun intents(): Observable<StartIntent> {
        return Observable.merge(
                lifecycle().filter { it == ActivityEvent.RESUME }.map { StartIntent.OnResume },
                lifecycle().filter { it == ActivityEvent.PAUSE }.map { StartIntent.OnPause },
                intentPublisher
        )
    }

    override fun render(state: StartState) {
        ui.startButton.isEnabled = state.canStart
    }

    override fun transition(transition: TransitionDestination) {
        when (transition) {
            is TransitionDestination.Main -> {
                // Finishing after the launch removes the start screen from the back stack, so back
                // from Main does not return here.
                startActivity(intentFor<MainActivity>())
                finish()
            }
            is TransitionDestination.TermOfUse -> {
                // This activity is not finished, so back from the terms screen lands here again.
                startActivity(intentFor<TermOfUseActivity>())
            }
            is TransitionDestination.Error -> {
            }
        }
    }

    private fun setupUI() {
        with(ui) {
            // The checkbox state is read when each click arrives rather than tracked separately.
            // Subscriptions bound in onCreate are disposed in onDestroy.
            agreeCheckBox.clicks().bindToLifecycle(this@StartActivity).map { StartIntent.OnTapAgreement(ui.agreeCheckBox.isChecked) }.subscribe(intentPublisher)
            termsTextView.clicks().bindToLifecycle(this@StartActivity).map { TransitionDestination.TermOfUse }.subscribe(transitionDispatcher)
            // take(1) lets only the first tap navigate, so quick repeated taps cannot launch
            // MainActivity more than once.
            startButton.clicks().bindToLifecycle(this@StartActivity).take(1).map { TransitionDestination.Main }.subscribe(transitionDispatcher)
        }
    }

    sealed class TransitionDestination: MviView.Transition {
        object TermOfUse: TransitionDestination()
        object Main: TransitionDestination()
        data class Error(val error: DisplayableError): TransitionDestination()
    }
}
