/*
 * Hosts a shop web page in a WebView inside a tab and turns what happens in it into MVI intents
 * and transitions. Lifecycle events, refresh clicks and tab selection flow into intents();
 * render() loads the URL and credentials from the view model's state. The custom WebViewClient
 * catches every navigation and pushes either a stamp rally or a browser transition into
 * transitionDispatcher. It also tracks load errors between page start and finish, and the outcome
 * switches between the web view and the error view. setupUI() must run before bind(), and the host
 * activity must be a MainActivity.
 */
package jp.co.ixmevo.satsuchika.presentation.main.shop

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.crashlytics.android.core.CrashlyticsCore
import com.jakewharton.rxbinding2.view.clicks
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.components.support.RxFragment

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import jp.co.ixmevo.mvikit.bases.MviView
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.browser.BrowserActivity
import jp.co.ixmevo.satsuchika.presentation.main.root.MainActivity
import jp.co.ixmevo.satsuchika.presentation.main.root.MainTabBarItemInfo
import jp.co.ixmevo.satsuchika.presentation.misc.CommonWebView
import jp.co.ixmevo.satsuchika.presentation.misc.setVisible
import jp.co.ixmevo.satsuchika.presentation.stampRally.StampRallyActivity

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.intentFor
import org.koin.android.ext.android.inject

/**
 * The viewModel is injected by Koin, and the fragment's lifecycle events are passed to MviView as
 * its event type.
 */
class MainShopFragment : RxFragment(),
    MviView<MainShopIntent, MainShopState, MainShopFragment.TransitionDestination, FragmentEvent> {

    /**
     * Navigation targets and page-load outcomes share one transition stream, so transition()
     * handles screen changes and visibility toggles in the same place.
     */
    sealed class TransitionDestination: MviView.Transition {
        data class Link(
            val url: String
        ): TransitionDestination()
        data class StampRally(
            val url: String,
            val title: String
        ): TransitionDestination()
        /**
         * Success and Error carry no data: they only say whether the last finished page load saw
         * an error.
         */
        object Success : TransitionDestination()
        object Error : TransitionDestination()
    }

    companion object {
        fun newInstance(): MainShopFragment = MainShopFragment()
    }

    override val viewModel: MainShopContract.ViewModel by inject()
    /**
     * Side channel for intents raised outside the lifecycle stream, such as refresh clicks and tab
     * selection; intents() merges it in.
     */
    override val intentPublisher: PublishSubject<MainShopIntent> = PublishSubject.create()
    /**
     * The WebViewClient pushes into this subject directly, from navigation callbacks and from
     * onPageFinished.
     */
    override val transitionDispatcher: PublishSubject<TransitionDestination> = PublishSubject.create()
    private val ui: MainShopFragmentUI by lazy {
        MainShopFragmentUI()
    }

    // region # Override Fragment
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // context!! throws if the fragment is not attached when the view is created.
        return ui.createView(AnkoContext.create(context!!))
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The web view, its client and the intent sources are set up before bind() is called.
        setupUI()
        bind()
    }
    // endregion

    // region # MviView
    override fun intents(): Observable<MainShopIntent> {
        // Initial is emitted once, on subscription; OnResume and OnPause follow each RESUME and
        // PAUSE lifecycle event for as long as the subscription lasts.
        return Observable.merge(
            Observable.just(MainShopIntent.Initial),
            lifecycle().filter { t-> t == FragmentEvent.RESUME }.map {
                MainShopIntent.OnResume
            },
            lifecycle().filter { t-> t == FragmentEvent.PAUSE }.map {
                MainShopIntent.OnPause
            },
            intentPublisher
        )
    }

    override fun render(state: MainShopState) {
        // Nothing is loaded while the state's url is null; otherwise the URL is passed together
        // with the state's username and password.
        state.url?.let {
            ui.webView.loadUrl(it, state.username, state.password)
        }
    }

    override fun transition(transition: TransitionDestination) {
        when(transition) {
            is TransitionDestination.Link -> {
                // Shop links open in BrowserActivity under the Shop title, and its allowed domains
                // list holds only the link's own host.
                val intent = activity.intentFor<BrowserActivity>()
                intent.putExtra("EXTRA_KEY_TITLE", getString(R.string.Shop))
                intent.putExtra("EXTRA_KEY_URL", transition.url)
                intent.putExtra(
                    "EXTRA_KEY_ALLOWED_DOMAINS",
                    arrayOf(Uri.parse(transition.url).host)
                )
                startActivity(intent)
            }
            is TransitionDestination.StampRally -> {
                // Unlike Link, no allowed domains are passed here, only the title and the URL.
                val intent = activity.intentFor<StampRallyActivity>()
                intent.putExtra("EXTRA_KEY_TITLE", transition.title)
                intent.putExtra("EXTRA_KEY_URL", transition.url)
                startActivity(intent)
            }
            is TransitionDestination.Success -> {
                // Only the error view and the web view are toggled here; the progress view is not
                // changed.
                ui.errorView.setVisible(false)
                ui.webView.setVisible(true)
            }
            is TransitionDestination.Error -> {
                ui.errorView.setVisible(true)
                ui.webView.setVisible(false)
            }
        }
    }
    // endregion

    @SuppressLint("setJavaScriptEnabled")
    private fun setupUI() {
        // Until the first page finishes, only the progress view is shown.
        ui.errorView.setVisible(false)
        ui.webView.setVisible(false)
        ui.progressView.setVisible(true)
        ui.webView.run {
            settings.run {
                loadWithOverviewMode = true
                // JavaScript is enabled for the shop pages, which is why the lint warning is
                // suppressed above.
                javaScriptEnabled = true
                useWideViewPort = true
                builtInZoomControls = true
                displayZoomControls = false
            }
            webViewClient = object : WebViewClient() {
                // Error flag for the page load in progress: onPageStarted clears it, either
                // onReceivedError sets it, and onPageFinished reads it.
                private var isError = false
                override fun onReceivedHttpAuthRequest(
                    view: WebView?,
                    handler: HttpAuthHandler?,
                    host: String?,
                    realm: String?
                ) {
                    // Credentials are answered only when the view is a CommonWebView; otherwise
                    // the handler is left untouched.
                    val wv = view as? CommonWebView
                    if (wv != null && handler != null) {
                        handler.proceed(wv.username, wv.password)
                    }
                }
                // Older callback taking a URL string; it logs the URL and parses it into a Uri for
                // the shared decision below.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // Build environment: production logs to Crashlytics, stage logs to both, others to Logcat
                    when ("production") {
                        "production" -> {
                            CrashlyticsCore.getInstance().log("shouldOverrideUrlLoading: $url")
                            return shouldOverrideUrlLoading(Uri.parse(url))
                        }
                        "stage" -> {
                            Log.i(
                                    "jp.co.ixmevo.satsuchika".split(".").last(),
                                    "shouldOverrideUrlLoading: ${url}"
                            )
                            CrashlyticsCore.getInstance().log("shouldOverrideUrlLoading: $url")
                            return shouldOverrideUrlLoading(Uri.parse(url))
                        }
                    }
                    Log.i("jp.co.ixmevo.satsuchika".split(".").last(), "shouldOverrideUrlLoading: ${url}")
                    return shouldOverrideUrlLoading(Uri.parse(url))
                }
                // Newer callback taking a request; it logs the request URL and hands it to the
                // same decision, so both API paths behave alike.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    when ("production") {
                        "production" -> {
                            CrashlyticsCore.getInstance().log("shouldOverrideUrlLoading: ${request?.url}")
                            return shouldOverrideUrlLoading(request?.url)
                        }
                        "stage" -> {
                            Log.i(
                                    "jp.co.ixmevo.satsuchika".split(".").last(),
                                    "shouldOverrideUrlLoading: ${request?.url}"
                            )
                            CrashlyticsCore.getInstance().log("shouldOverrideUrlLoading: ${request?.url}")
                            return shouldOverrideUrlLoading(request?.url)
                        }
                    }
                    Log.i("jp.co.ixmevo.satsuchika".split(".").last(), "shouldOverrideUrlLoading: ${request?.url}")
                    return shouldOverrideUrlLoading(request?.url)
                }
                // Returns true for every URL, even a null one, so the WebView never loads a tapped
                // link itself.
                private fun shouldOverrideUrlLoading(uri: Uri?): Boolean {
                    uri?.let {
                        // Only the last path segment is checked. "/event/odori_stamp1" goes to the
                        // stamp rally screen with a fixed title, while "/event/odori" falls
                        // through to the in-app browser.
                        if ((it.pathSegments.lastOrNull()?.startsWith("akapurally") == true) or
                                (it.pathSegments.lastOrNull()?.startsWith("odori_stamp") == true)
                        ) {
                            transitionDispatcher.onNext(
                                TransitionDestination.StampRally(it.toString(), "スタンプラリー")
                            )
                        } else {
                            transitionDispatcher.onNext(TransitionDestination.Link(it.toString()))
                        }
                        return true
                    }
                    return true
                }
                override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                    isError = true
                }
                // On API 23 and later this overload replaces the older one, and only errors for
                // the main frame mark the page as failed, so a broken image or iframe still counts
                // as success.
                @TargetApi(Build.VERSION_CODES.M)
                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    if (request?.isForMainFrame == true) {
                        isError = true
                    }
                }
                // Clearing the flag at each start keeps a failed earlier load from marking a later
                // one as an error.
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    isError = false
                }
                // Fires once per finished load, so every reload ends in exactly one Success or
                // Error transition.
                override fun onPageFinished(view: WebView?, url: String?) {
                    if (isError) {
                        transitionDispatcher.onNext(TransitionDestination.Error)
                    } else {
                        transitionDispatcher.onNext(TransitionDestination.Success)
                    }
                }
            }
        }
        // Each refresh click becomes a Refresh intent; the subscription ends at DESTROY_VIEW so it
        // does not outlive the view it listens to.
        ui.refreshButton.clicks().map {
            MainShopIntent.Refresh
        }.compose(bindUntilEvent<MainShopIntent>(FragmentEvent.DESTROY_VIEW))
            .subscribe { intentPublisher.onNext(it) }
        (activity as MainActivity).onPageSelectedSubject.filter {
            it == MainTabBarItemInfo.Shop
        }.map {
            MainShopIntent.OnResume
        }.compose(bindUntilEvent<MainShopIntent>(FragmentEvent.DESTROY_VIEW))
            .subscribe { intentPublisher.onNext(it) }
    }

}
