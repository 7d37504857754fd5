/*
 * Drives a settings screen in an MVI style. Resume and pause lifecycle events and anything pushed
 * into intentPublisher are merged into one intent stream for the view model. States come back
 * through render, which turns an error into a transition. Menu-row clicks map straight to
 * destinations in transitionDispatcher, and transition() acts on each one by starting a screen,
 * opening the inquiry URL or processing the error.
 */
package jp.co.ixmevo.satsuchika.presentation.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem

import com.jakewharton.rxbinding2.view.clicks
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.trello.rxlifecycle2.kotlin.bindToLifecycle

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import jp.co.ixmevo.mvikit.bases.MviView
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.domain.api.Urls
import jp.co.ixmevo.satsuchika.misc.DisplayableError
import jp.co.ixmevo.satsuchika.presentation.auth.AuthActivity
import jp.co.ixmevo.satsuchika.presentation.license.LicenseActivity
import jp.co.ixmevo.satsuchika.presentation.link.LinkActivity
import jp.co.ixmevo.satsuchika.presentation.misc.processError
import jp.co.ixmevo.satsuchika.presentation.term.TermOfUseActivity

import org.jetbrains.anko.setContentView
import org.jetbrains.anko.startActivity
import org.koin.android.ext.android.inject

class SettingActivity :
        RxAppCompatActivity(),
        MviView<SettingIntent, SettingState, SettingActivity.TransitionDestination, ActivityEvent> {

    /**
     * Each subtype has its own branch in transition(), and only Error carries data.
     */
    sealed class TransitionDestination : MviView.Transition {
        data class Error(val error: DisplayableError) : TransitionDestination()
        object TermOfUse : TransitionDestination()
        object Auth : TransitionDestination()
        object License : TransitionDestination()
        object Inquiry : TransitionDestination()
        object Link : TransitionDestination()
    }

    /**
     * Koin resolves the view model on first access, not at construction.
     */
    override val viewModel: SettingContract.ViewModel by inject()
    override val intentPublisher = PublishSubject.create<SettingIntent>()
    override val transitionDispatcher = PublishSubject.create<TransitionDestination>()

    /**
     * The first access to ui, via the toolbar in setupUI, builds the layout and sets it as the
     * content view, so nothing touches ui before then.
     */
    private val ui by lazy { SettingActivityUI().apply { setContentView(this@SettingActivity) } }

    /**
     * The UI and its click subscriptions are set up before bind() is called.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupUI()
        bind()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow enabled in setupUI just closes this screen.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The casts give all three merged sources the same SettingIntent element type. Every RESUME
     * yields OnResume and every PAUSE yields OnPause.
     */
    override fun intents(): Observable<SettingIntent> = Observable.merge(
            lifecycle().filter { it == ActivityEvent.RESUME }.map { SettingIntent.OnResume as SettingIntent },
            lifecycle().filter { it == ActivityEvent.PAUSE }.map { SettingIntent.OnPause as SettingIntent },
            intentPublisher
    )

    override fun render(state: SettingState) {
        // A state with a null error renders nothing. A non-null error is sent back through
        // transitionDispatcher rather than handled here.
        state.error?.let { transitionDispatcher.onNext(TransitionDestination.Error(it)) }
    }

    override fun transition(transition: TransitionDestination) {
        // Inquiry opens Urls.inqueryUrl with an ACTION_VIEW intent in whatever app handles it. The
        // other destinations start activities in this app.
        when (transition) {
            is TransitionDestination.Error -> processError(transition.error)
            is TransitionDestination.TermOfUse -> startActivity<TermOfUseActivity>()
            is TransitionDestination.Auth -> startActivity<AuthActivity>()
            is TransitionDestination.License -> startActivity<LicenseActivity>()
            is TransitionDestination.Inquiry -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(Urls.inqueryUrl)))
            is TransitionDestination.Link -> startActivity<LinkActivity>()
        }
    }

    private fun setupUI() {
        setSupportActionBar(ui.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.Settings)
        ui.versionItem.setRightText("2.5.0")

        // Because the subscriptions are made in onCreate, bindToLifecycle ends them at onDestroy.
        // Each click emits one destination into transitionDispatcher.
        ui.termOfUseItem.clicks()
                .bindToLifecycle(this)
                .map { TransitionDestination.TermOfUse }
                .subscribe(transitionDispatcher)

        ui.authItem.clicks()
                .bindToLifecycle(this)
                .map { TransitionDestination.Auth }
                .subscribe(transitionDispatcher)

        ui.licenseItem.clicks()
                .bindToLifecycle(this)
                .map { TransitionDestination.License }
                .subscribe(transitionDispatcher)

        ui.inquiryItem.clicks()
                .bindToLifecycle(this)
                .map { TransitionDestination.Inquiry }
                .subscribe(transitionDispatcher)

        ui.linkItem.clicks()
                .bindToLifecycle(this)
                .map { TransitionDestination.Link }
                .subscribe(transitionDispatcher)
    }
}
