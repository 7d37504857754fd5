/*
 * Splash screen that feeds intents to an injected view model and turns each rendered state into a
 * transition. intents() merges a one-time Initial intent, resume and pause lifecycle events, and
 * whatever is pushed through intentPublisher. render() shows the failure text and emits Error when
 * the state has an error, and once initialization completes it emits Start on first launch or Main
 * otherwise. transition() then opens that activity and finishes this one, or hands the error to
 * processError.
 */
package jp.co.ixmevo.satsuchika.presentation.splash

import android.os.Bundle
import android.view.MenuItem
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import jp.co.ixmevo.mvikit.bases.MviView
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.misc.DisplayableError
import jp.co.ixmevo.satsuchika.presentation.main.root.MainActivity
import jp.co.ixmevo.satsuchika.presentation.misc.processError
import jp.co.ixmevo.satsuchika.presentation.misc.setVisible
import jp.co.ixmevo.satsuchika.presentation.start.StartActivity
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.setContentView
import org.jetbrains.anko.textResource
import org.koin.android.ext.android.inject

class SplashActivity: RxAppCompatActivity(), MviView<SplashIntent, SplashState, SplashActivity.TransitionDestination, ActivityEvent> {

    sealed class TransitionDestination: MviView.Transition {
        data class Error(val error: DisplayableError): TransitionDestination()
        object Main: TransitionDestination()
        object Start: TransitionDestination()
    }

    override val viewModel: SplashContract.ViewModel by inject()
    /**
     * Lets code outside the lifecycle stream push intents, which intents() merges in.
     */
    override val intentPublisher: PublishSubject<SplashIntent> = PublishSubject.create()
    override val transitionDispatcher: PublishSubject<TransitionDestination> = PublishSubject.create()
    /**
     * Built lazily on first access, and that first access also sets it as this activity's content
     * view; setupUI touches it to force that.
     */
    private val ui: SplashActivityUI by lazy { SplashActivityUI().apply { this.setContentView(this@SplashActivity) } }

    // ****************************************************
    // ライフサイクル

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setupUI builds the layout here rather than on the first render.
        setupUI()
        bind()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when(item.itemId) {
        android.R.id.home -> {
            // The Up button closes the splash screen without any transition.
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    // ****************************************************
    // 🅼🆅🅸Ⓜ️

    override fun intents(): Observable<SplashIntent> = Observable.merge(
            Observable.just(SplashIntent.Initial),
            lifecycle().filter { it == ActivityEvent.RESUME }.map { SplashIntent.OnResume },
            lifecycle().filter { it == ActivityEvent.PAUSE }.map { SplashIntent.OnPause },
            intentPublisher
    )

    override fun render(state: SplashState) {
        /** エラーが発生したらエラー処理に遷移 */
        state.error?.let {
            ui.progressBar.setVisible(false, true)
            ui.loadingTextView.textResource = R.string.DownloadingFailed
            transitionDispatcher.onNext(TransitionDestination.Error(it))
        }
        /** 初期化が完了したら StartActivity または MainActivity に遷移 */
        if(state.isCompletedInitializeApplication) {
            // Both checks run independently, so a state with an error and a completed
            // initialization would emit two transitions.
            transitionDispatcher.onNext(
                if(state.isFirstTimeLaunch) TransitionDestination.Start
                else TransitionDestination.Main
            )
        }
    }

    override fun transition(transition: TransitionDestination) {
        when(transition) {
            is TransitionDestination.Start -> {
                startActivity(intentFor<StartActivity>())
                // Finishing removes the splash from the back stack, so pressing back does not
                // return here.
                finish()
            }
            is TransitionDestination.Main -> {
                startActivity(intentFor<MainActivity>())
                finish()
            }
            is TransitionDestination.Error -> {
                // Unlike Start and Main, the activity is not finished; processError decides the
                // response.
                processError(transition.error)
            }
        }
    }

    // ****************************************************
    // 🅿︎🆁🅸🆅🅰🆃🅴

    /** UI を生成してコンテンツビューに設定 */
    private fun setupUI() {
        ui
    }
}
