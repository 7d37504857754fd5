/*
 * Runs a WebView authentication screen inside an MVI loop. intents() merges an initial intent
 * carrying the mode taken from the launching link, the resume and pause lifecycle events, and the
 * page-load events that the WebViewClient pushes through intentPublisher. The injected view model
 * turns these into AuthState. render() loads the state's initial URL and sends any error to
 * transitionDispatcher, where transition() passes it to processError. render() also closes the
 * screen once the flow is completed.
 */
package jp.co.ixmevo.satsuchika.presentation.auth

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import jp.co.ixmevo.mvikit.bases.MviView
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.domain.api.Urls
import jp.co.ixmevo.satsuchika.misc.DisplayableError
import jp.co.ixmevo.satsuchika.presentation.misc.processError
import jp.co.ixmevo.satsuchika.presentation.misc.setVisible
import org.jetbrains.anko.setContentView
import org.koin.android.ext.android.inject

class AuthActivity : RxAppCompatActivity(), MviView<AuthIntent, AuthState, AuthActivity.TransitionDestination, ActivityEvent> {
    override val viewModel: AuthContract.ViewModel by inject()
    override val intentPublisher: PublishSubject<AuthIntent> = PublishSubject.create()
    override val transitionDispatcher: PublishSubject<TransitionDestination> = PublishSubject.create()

    /**
     * onPageFinished writes this and onKeyDown reads it. It stays empty until the first page
     * finishes loading.
     */
    var currentUrl = ""

    /**
     * Lazy, so the layout is inflated and set as content on first access, which happens in
     * setupUI.
     */
    private val ui: AuthActivityUI by lazy {
        AuthActivityUI().apply { setContentView(this@AuthActivity) }
    }

    private val mode: AuthMode by lazy {
        // Only an ACTION_VIEW launch reads the link's host. For example, a link whose host is
        // password_reset gives PasswordReset with that link's token_id and token_code. Other hosts
        // and non-VIEW launches give Default.
        when (if (intent.action == Intent.ACTION_VIEW) intent.data!!.host else "") {
            "email_confirm" -> AuthMode.EmailConfirm(tokenId, tokenCode)
            "password_reset" -> AuthMode.PasswordReset(tokenId, tokenCode)
            else -> AuthMode.Default
        }
    }

    private val tokenId: String? by lazy {
        // A non-VIEW launch gives an empty string. A VIEW link that lacks the parameter gives
        // null.
        if (intent.action == Intent.ACTION_VIEW) intent.data!!.getQueryParameter("token_id") else ""
    }

    private val tokenCode: String? by lazy {
        if (intent.action == Intent.ACTION_VIEW) intent.data!!.getQueryParameter("token_code") else ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupUI()
        bind()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            if (item.itemId == android.R.id.home) {
                finish()
                true
            } else super.onOptionsItemSelected(item)

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Only the paths are compared, so a different query on the user information page
                // still counts as that page. On that page, or when there is no history left, back
                // closes the activity.
                if (Uri.parse(currentUrl).path != Uri.parse(Urls.userInfomationUrl).path && ui.webView.canGoBack()) {
                    ui.webView.goBack()
                } else {
                    finish()
                }
            }
        }
        return false
    }

    /**
     * Observable.just emits synchronously when subscribed, and merge subscribes to its sources in
     * order, so Initial(mode) comes before the other intents.
     */
    override fun intents(): Observable<AuthIntent> = Observable.merge(
            Observable.just(AuthIntent.Initial(mode)),
            lifecycle().filter { it == ActivityEvent.RESUME }
                    .map { AuthIntent.OnResume },
            lifecycle().filter { it == ActivityEvent.PAUSE }
                    .map { AuthIntent.OnPause },
            intentPublisher)

    sealed class TransitionDestination : MviView.Transition {
        data class Error(val error: DisplayableError) : TransitionDestination()
    }

    override fun render(state: AuthState) {
        state.error?.let {
            // The error goes through the transition stream rather than being shown here, and
            // transition() handles it.
            transitionDispatcher.onNext(TransitionDestination.Error(it))
        }

        // The URL is reloaded on every render whose state still holds a non-null initialUrl.
        state.initialUrl?.let { ui.webView.loadUrl(it) }

        if (state.isCompleted) {
            finish()
        }
    }

    override fun transition(transition: TransitionDestination) {
        when (transition) {
            is TransitionDestination.Error -> processError(transition.error)
        }
    }

    @SuppressLint("CheckResult")
    private fun setupUI() {
        setSupportActionBar(ui.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.Authentication)

        ui.webView.progressChanges.subscribe {
            ui.progressBar.progress = it
            // Progress below 100 shows the bar and 100 hides it.
            ui.progressBar.setVisible(it < 100, true)
        }

        ui.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // The URL is stored before the intent is published, so the back-key check matches
                // the page the view model was told about.
                currentUrl = url
                intentPublisher.onNext(AuthIntent.OnWebViewLoad(url))
            }

            // The legacy overload and the request-based overload both go to one helper. Returning
            // true stops the WebView from loading the link itself.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
                    shouldOverrideUrlLoading(Uri.parse(url))

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
                    shouldOverrideUrlLoading(request?.url)

            // Links with the app's own scheme are handed off as VIEW intents instead of loading in the WebView.
            private fun shouldOverrideUrlLoading(uri: Uri?): Boolean {
                return if (uri?.scheme == "nzm5mzcxodu4-m7irdpez") {
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                    true
                } else false
            }
        }
    }
}
