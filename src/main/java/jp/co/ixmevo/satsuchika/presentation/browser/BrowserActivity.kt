/*
 * Shows one web page, taken from the launching intent, in a WebView with a toolbar, a progress
 * bar, an error view and a refresh button. The URL, title, optional HTTP auth credentials and
 * allowed host list are read from the intent again on every access. setupUI installs a
 * WebViewClient that keeps allowed hosts inside the WebView, sends other hosts to external apps
 * and sends one URL prefix to AuthActivity. The callbacks onPageStarted, onReceivedError and
 * onPageFinished share an isError flag that decides whether the WebView or the error view is
 * shown.
 */
package jp.co.ixmevo.satsuchika.presentation.browser

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.crashlytics.android.core.CrashlyticsCore
import com.jakewharton.rxbinding2.view.clicks
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.trello.rxlifecycle2.kotlin.bindToLifecycle

import jp.co.ixmevo.satsuchika.domain.api.Urls
import jp.co.ixmevo.satsuchika.presentation.auth.AuthActivity
import jp.co.ixmevo.satsuchika.presentation.misc.setVisible

import org.jetbrains.anko.intentFor
import org.jetbrains.anko.setContentView

class BrowserActivity : RxAppCompatActivity() {

    companion object {
        const val EXTRA_KEY_URL = "EXTRA_KEY_URL"
        const val EXTRA_KEY_TITLE = "EXTRA_KEY_TITLE"
        const val EXTRA_KEY_USERNAME = "EXTRA_KEY_USERNAME"
        const val EXTRA_KEY_PASSWORD = "EXTRA_KEY_PASSWORD"
        const val EXTRA_KEY_ALLOWED_DOMAINS = "EXTRA_KEY_ALLOWED_DOMAINS"
    }

    /**
     * If the extra is absent, the toolbar shows the class's simple name.
     */
    private val title: String
        get() = intent.getStringExtra(EXTRA_KEY_TITLE) ?: javaClass.simpleName

    private val url: String
        get() = intent.getStringExtra(EXTRA_KEY_URL) ?: ""

    /**
     * A missing extra gives null, which is passed unchanged to HttpAuthHandler.proceed.
     */
    private val username: String?
        get() = intent.getStringExtra(EXTRA_KEY_USERNAME)

    private val password: String?
        get() = intent.getStringExtra(EXTRA_KEY_PASSWORD)

    private val allowedDomains: Array<String>
        get() = intent.getStringArrayExtra(EXTRA_KEY_ALLOWED_DOMAINS) ?: arrayOf()

    /**
     * Lazy, so the layout is inflated and set as the content view on first access, which happens
     * in setupUI during onCreate.
     */
    private val ui by lazy {
        BrowserActivityUI().apply {
            setContentView(this@BrowserActivity)
        }
    }

    /**
     * Set in onPageStarted and reloaded by the refresh button. It stays null until the first page
     * starts.
     */
    private var currentUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupUI()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from an external app reloads the starting URL and
        // drops any in-page navigation.
        ui.webView.loadUrl(url)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("CheckResult", "setJavaScriptEnabled")
    private fun setupUI() {
        setSupportActionBar(ui.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = title
        ui.errorView.setVisible(false)

        ui.webView.apply {
            settings.apply {
                javaScriptEnabled = true
                builtInZoomControls = true
                loadWithOverviewMode = true
                useWideViewPort = true
                displayZoomControls = false
                // With LOAD_NO_CACHE, every load, including refresh and back navigation, goes to
                // the network.
                cacheMode = WebSettings.LOAD_NO_CACHE
            }

            webViewClient = object : WebViewClient() {

                // Production logs to Crashlytics only, stage to Logcat and Crashlytics, other flavors to Logcat only.
                private fun log(message: String) {
                    // Takes the last dot-separated segment, "satsuchika", as the Logcat tag.
                    val tag = "jp.co.ixmevo.satsuchika".split(".").last()
                    // The subject is the literal "production", so only the Crashlytics branch
                    // runs.
                    when ("production") {
                        "production" -> CrashlyticsCore.getInstance().log(message)
                        "stage" -> {
                            Log.i(tag, message)
                            CrashlyticsCore.getInstance().log(message)
                        }
                        else -> Log.i(tag, message)
                    }
                }

                // This older overload and the request-based one both delegate to the private Uri
                // overload, so the routing rules live in one place.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    log("shouldOverrideUrlLoading: $url")
                    return shouldOverrideUrlLoading(Uri.parse(url))
                }

                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    log("shouldOverrideUrlLoading: ${request!!.url}")
                    return shouldOverrideUrlLoading(request.url)
                }

                // Returning true stops the WebView from loading the URL. The order matters: the
                // prefix check runs first, so that URL goes to AuthActivity even when its host is
                // allowed.
                private fun shouldOverrideUrlLoading(uri: Uri?): Boolean =
                    when {
                        uri?.toString()?.startsWith(Urls.userInfomationUrl) == true -> {
                            startActivity(intentFor<AuthActivity>().apply {
                                // With CLEAR_TOP and NEW_TASK, an AuthActivity already in the task
                                // is brought forward and the activities above it are closed.
                                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                            })
                            true
                        }
                        // Links such as mailto: or tel: have no host, so contains(null) is false
                        // and they are handed to an external intent.
                        !allowedDomains.contains(uri?.host) -> {
                            try {
                                startActivity(Intent(Intent.ACTION_VIEW, uri))
                            } catch (e: ActivityNotFoundException) {
                                log("No activity for: $uri")
                            }
                            true
                        }
                        else -> false
                    }

                override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {
                    log("onReceivedHttpAuthRequest: $host")
                    // Credentials go only to an allowed host or to the host of the launch URL.
                    // Every other challenge is cancelled.
                    if (host != null && (allowedDomains.contains(host) || host == Uri.parse(url).host)) {
                        handler?.proceed(username, password)
                    } else {
                        handler?.cancel()
                    }
                }

                // Reset in onPageStarted, set by either error callback, and read in onPageFinished
                // to choose which view is shown.
                var isError = false

                // The older callback reports only main-page failures, so it hides the WebView
                // without checking the frame.
                override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                    isError = true
                    view?.setVisible(false)
                }

                // On API 23+ this also fires for failed subresources; only main-frame failures
                // mark the page as an error.
                @TargetApi(Build.VERSION_CODES.M)
                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    if (request?.isForMainFrame == true) {
                        isError = true
                        view?.setVisible(false)
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    currentUrl = url
                    isError = false
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    // Shows the error view or the WebView, but never both, depending on whether an
                    // error arrived since the page started.
                    ui.errorView.setVisible(isError)
                    view?.setVisible(!isError)
                }
            }
        }


        ui.refreshButton.clicks().bindToLifecycle(this).subscribe {
            // Reloads the last page that started, not the launch URL.
            ui.webView.loadUrl(currentUrl)
        }

        ui.webView.progressChanges.bindToLifecycle(this).subscribe {
            val progress = it

            ui.progressBar.apply {
                this.progress = progress
                // The bar hides once progress reaches 100.
                setVisible(progress < 100, false)
            }
        }
    }

    /**
     * Back steps through WebView history before finishing. Every key, back or not, returns false
     * without calling super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (ui.webView.canGoBack()) {
                ui.webView.goBack()
            } else {
                finish()
            }

            return false
        }

        return false
    }

}
