/*
 * Shows a stamp-rally web page in a WebView and keeps navigation inside two hosts: the start URL's
 * host and the auth host. The activity sends intents to the injected view model: start, resume,
 * pause, plus sign-in success from the WebView client. render() stores the access token and loads
 * the start URL once. The WebView client decides each navigation and emits a
 * TransitionDestination, which transition() carries out. currentUrl and previousUrl record the
 * last two page starts, and the back key, refresh and resume-reload logic read them.
 */
package jp.co.ixmevo.satsuchika.presentation.stampRally

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.crashlytics.android.core.CrashlyticsCore
import com.jakewharton.rxbinding2.view.clicks
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.trello.rxlifecycle2.kotlin.bindToLifecycle

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import jp.co.ixmevo.mvikit.bases.MviView
import jp.co.ixmevo.satsuchika.BuildConfig
import jp.co.ixmevo.satsuchika.domain.api.Urls
import jp.co.ixmevo.satsuchika.misc.appendQueryParameter
import jp.co.ixmevo.satsuchika.misc.hasQueryParameter
import jp.co.ixmevo.satsuchika.presentation.misc.setVisible

import org.jetbrains.anko.setContentView
import org.koin.android.ext.android.inject

class StampRallyActivity : RxAppCompatActivity(),
    MviView<StampRallyIntent, StampRallyState, StampRallyActivity.TransitionDestination, ActivityEvent> {

    /**
     * Browser hands the uri to an external app via ACTION_VIEW, Redirect loads the url in the
     * WebView, and Refresh reloads currentUrl.
     */
    sealed class TransitionDestination: MviView.Transition {
        data class Browser(val uri: Uri): TransitionDestination()
        data class Redirect(val url: String): TransitionDestination()
        object Refresh: TransitionDestination()
    }

    companion object {
        const val EXTRA_KEY_URL = "EXTRA_KEY_URL"
        const val EXTRA_KEY_TITLE = "EXTRA_KEY_TITLE"
    }

    override val viewModel: StampRallyContract.ViewModel by inject()
    override val intentPublisher: PublishSubject<StampRallyIntent> = PublishSubject.create()
    override val transitionDispatcher: PublishSubject<TransitionDestination> = PublishSubject.create()

    /**
     * Overwritten by every rendered state; while it is non-null, same-host links that carry no
     * access_token are redirected with it appended.
     */
    private var accessToken: String? = null

    /**
     * The first access inflates the layout and sets it as the content view, so setupUI's first
     * touch of ui attaches it.
     */
    val ui by lazy { StampRallyActivityUI().apply { setContentView(this@StampRallyActivity) } }
    /**
     * Computed once on first use; a missing host becomes an empty string, and a link whose host is
     * null never matches either entry.
     */
    private val allowedDomains: Array<String> by lazy {
        arrayOf(Uri.parse(url).host ?: "", Uri.parse(Urls.authUrl).host ?: "")
    }

    /**
     * Read from the launching intent on every access; an absent extra gives an empty string.
     */
    private val url: String
        get() = intent.getStringExtra(EXTRA_KEY_URL) ?: ""

    private val pageTitle: String
        get() = intent.getStringExtra(EXTRA_KEY_TITLE) ?: this::class.java.simpleName

    private var previousUrl = ""
    /**
     * The setter shifts the old value into previousUrl, so after page starts A then B, currentUrl
     * is B and previousUrl is A.
     */
    private var currentUrl = ""
        set(value) {
            previousUrl = currentUrl
            field = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupUI()
        bind()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * The back key is routed to goBackWebPage; every key returns false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackWebPage()
        }
        return false
    }

    /**
     * Only the paths are compared, so host and query string are ignored when detecting the auth
     * success page.
     */
    private fun goBackWebPage() {
        val previousUrlPath = Uri.parse(previousUrl).path
        val authSuccessUrlPath = Uri.parse(Urls.authSuccessUrl).path

        // 直前のページが認証成功ページ、または戻れない場合はActivityを閉じる
        if (previousUrlPath == authSuccessUrlPath || !ui.webView.canGoBack()) {
            finish()
        } else {
            ui.webView.goBack()
        }
    }

    /**
     * Initial is emitted right on subscription; RESUME and PAUSE lifecycle events map to their
     * intents, and SignInSucceed arrives through intentPublisher.
     */
    override fun intents(): Observable<StampRallyIntent> = Observable.merge(
        Observable.just(StampRallyIntent.Initial),
        lifecycle().filter { it == ActivityEvent.RESUME }.map { StampRallyIntent.OnResume },
        lifecycle().filter { it == ActivityEvent.PAUSE }.map { StampRallyIntent.OnPause },
        intentPublisher
    )

    /**
     * currentUrl stays empty until the first onPageStarted, so the start URL is loaded once and
     * later states only refresh the token.
     */
    override fun render(state: StampRallyState) {
        accessToken = state.accessToken

        if (currentUrl.isEmpty()) {
            ui.webView.loadUrl(this.url)
        }
    }

    override fun transition(transition: TransitionDestination) {
        when (transition) {
            is TransitionDestination.Browser -> startActivity(Intent(Intent.ACTION_VIEW, transition.uri))
            is TransitionDestination.Redirect -> ui.webView.loadUrl(transition.url)
            is TransitionDestination.Refresh -> ui.webView.loadUrl(currentUrl)
        }
    }

    /**
     * The resume stream skips its first RESUME, which is the one right after creation, so only
     * returning to the activity reloads the page, and never while on the sign-in path.
     */
    @SuppressLint("CheckResult", "setJavaScriptEnabled")
    private fun setupUI() {
        setSupportActionBar(ui.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = pageTitle
        ui.errorView.setVisible(false)

        // LOAD_NO_CACHE makes every load, including Refresh, go to the network.
        ui.webView.settings.apply {
            loadWithOverviewMode = true
            javaScriptEnabled = true
            useWideViewPort = true
            builtInZoomControls = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            displayZoomControls = false
        }
        ui.webView.webViewClient = StampRallyWebViewClient()

        // The progress bar follows page progress and is hidden once it reaches 100.
        ui.webView.progressChanges
            .bindToLifecycle(this)
            .subscribe {
                ui.progressBar.progress = it
                ui.progressBar.setVisible(it < 100, false)
            }

        ui.refreshButton.clicks()
            .bindToLifecycle(this)
            .map { StampRallyActivity.TransitionDestination.Refresh }
            .subscribe(transitionDispatcher)

        // 再開時、サインイン画面以外ならリロード
        lifecycle()
            .filter { it == ActivityEvent.RESUME }
            .skip(1)
            .filter { Uri.parse(currentUrl).path != Uri.parse(Urls.signInUrl).path }
            .map { TransitionDestination.Refresh }
            .subscribe(transitionDispatcher)
    }

    /**
     * An inner class, so it can read and set the activity's URLs, token and publishers.
     */
    inner class StampRallyWebViewClient: WebViewClient() {

        /**
         * Reset on each page start, set by main-frame load errors, and read in onPageFinished to
         * choose the error view or the page.
         */
        private var isError = false

        // access_tokenを含むクエリはログに出さない
        private fun loggableUrl(url: String?): String? = url?.substringBefore('?')

        // return true: WebViewでは読み込まない
        // return false: WebViewで読み込む
        @Suppress("SENSELESS_COMPARISON")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // The stage flavor logs to both logcat and Crashlytics, production only to
            // Crashlytics, and any other flavor only to logcat; the query is always stripped
            // first.
            when (BuildConfig.FLAVOR) {
                "stage" -> {
                    Log.i("jp.co.ixmevo.satsuchika".split(".").last(), "shouldOverrideUrlLoading: ${loggableUrl(url)}")
                    CrashlyticsCore.getInstance().log("shouldOverrideUrlLoading: ${loggableUrl(url)}")
                }
                "production" -> {
                    CrashlyticsCore.getInstance().log("shouldOverrideUrlLoading: ${loggableUrl(url)}")
                }
                else -> {
                    Log.i("jp.co.ixmevo.satsuchika".split(".").last(), "shouldOverrideUrlLoading: ${loggableUrl(url)}")
                }
            }
            return shouldOverrideUrlLoading(Uri.parse(url))
        }

        // return true: WebViewでは読み込まない
        // return false: WebViewで読み込む
        @Suppress("SENSELESS_COMPARISON")
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // request is force-unwrapped, so a null request throws here.
            when (BuildConfig.FLAVOR) {
                "stage" -> {
                    Log.i("jp.co.ixmevo.satsuchika".split(".").last(), "shouldOverrideUrlLoading: ${loggableUrl(request!!.url.toString())}")
                    CrashlyticsCore.getInstance().log("shouldOverrideUrlLoading: ${loggableUrl(request.url.toString())}")
                }
                "production" -> {
                    CrashlyticsCore.getInstance().log("shouldOverrideUrlLoading: ${loggableUrl(request!!.url.toString())}")
                }
                else -> {
                    Log.i("jp.co.ixmevo.satsuchika".split(".").last(), "shouldOverrideUrlLoading: ${loggableUrl(request!!.url.toString())}")
                }
            }
            return shouldOverrideUrlLoading(request!!.url)
        }

        /**
         * Returns true when the WebView must not load the uri itself. A foreign host goes to the
         * browser. The sign-in path, or a uri already carrying access_token, loads normally. A
         * same-host link without a token is re-emitted as a Redirect once a token is known.
         */
        fun shouldOverrideUrlLoading(uri: Uri?): Boolean {
            if (uri == null) {
                return false
            }
            if (!allowedDomains.contains(uri.host)) {
                transitionDispatcher.onNext(TransitionDestination.Browser(uri))
            } else {
                when {
                    uri.path == Uri.parse(Urls.signInUrl).path -> {
                        return false
                    }
                    uri.path == Uri.parse(Urls.authSuccessUrl).path -> {
                        // Missing parameters become empty strings, and an empty token is still
                        // published as SignInSucceed.
                        val accessToken = uri.getQueryParameter("access_token") ?: ""
                        val redirectUrl = uri.getQueryParameter("redirect_url") ?: ""
                        intentPublisher.onNext(StampRallyIntent.SignInSucceed(accessToken))
                        // Set by hand because returning true keeps onPageStarted from firing for
                        // this URL; the next page start moves it into previousUrl, which
                        // goBackWebPage uses to close the activity.
                        currentUrl = uri.toString()
                        val redirectUri = Uri.parse(redirectUrl)
                        // The check ignores case, so "HTTPS" counts. An empty or non-web
                        // redirect_url has no matching scheme: nothing is loaded, yet true is
                        // still returned.
                        val isWebScheme = redirectUri.scheme.equals("https", ignoreCase = true) ||
                            redirectUri.scheme.equals("http", ignoreCase = true)
                        if (isWebScheme && allowedDomains.contains(redirectUri.host)) {
                            transitionDispatcher.onNext(TransitionDestination.Redirect(redirectUrl))
                        } else if (isWebScheme) {
                            transitionDispatcher.onNext(TransitionDestination.Browser(redirectUri))
                        }
                    }
                    else -> {
                        when {
                            uri.hasQueryParameter("access_token") -> {
                                return false
                            }
                            // This is the activity's field, not the local from the auth-success
                            // branch; the double-bang is needed because a mutable property cannot
                            // be smart-cast.
                            accessToken != null -> {
                                uri.appendQueryParameter("access_token", accessToken!!).let {
                                    transitionDispatcher.onNext(TransitionDestination.Redirect(it.toString()))
                                }
                            }
                            else -> {
                                return false
                            }
                        }
                    }
                }
            }
            return true
        }

        /**
         * The legacy callback gives no frame information, so any error hides the page.
         */
        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            isError = true
            view?.setVisible(false)
        }

        @TargetApi(Build.VERSION_CODES.M)
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            // Failed sub-resources such as images are ignored; only a main-frame failure counts as
            // a page error.
            if (request?.isForMainFrame == true) {
                isError = true
                view?.setVisible(false)
            }
        }

        /**
         * A null url throws here; each new start clears the previous error state.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            currentUrl = url!!
            isError = false
        }

        /**
         * Exactly one of the error view and the WebView is shown, depending on whether an error
         * arrived since this page started.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            ui.errorView.setVisible(isError)
            view?.setVisible(!isError)
        }
    }
}
