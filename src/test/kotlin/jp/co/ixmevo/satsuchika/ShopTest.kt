/*
 * Drives the shop tab's web view, the stamp rally screen and the in-app browser under Robolectric.
 * Each test calls the web view's client directly with hand-built requests, then checks which
 * activity was started, which URL was loaded last and what the Compose tree shows. Before each
 * test, setUp restores StubServer's data and runs the splash until it starts its next activity.
 * Settings are read through Koin's global context, so a token a test stores is the one the screens
 * read. tearDown clears the scanner property and stops Koin.
 */
package jp.co.ixmevo.satsuchika

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner
import jp.co.ixmevo.satsuchika.ComposeTestSupport.composeRoot
import jp.co.ixmevo.satsuchika.ComposeTestSupport.nodeWithText
import jp.co.ixmevo.satsuchika.ComposeTestSupport.nodes
import jp.co.ixmevo.satsuchika.ComposeTestSupport.performClick
import jp.co.ixmevo.satsuchika.ComposeTestSupport.texts
import jp.co.ixmevo.satsuchika.domain.repository.SettingRepository
import jp.co.ixmevo.satsuchika.ui.screen.browser.BrowserActivity
import jp.co.ixmevo.satsuchika.ui.screen.main.MainActivity
import jp.co.ixmevo.satsuchika.ui.screen.splash.SplashActivity
import jp.co.ixmevo.satsuchika.ui.screen.tab.shop.root.ShopFragment
import jp.co.ixmevo.satsuchika.ui.screen.tab.shop.stamp.StampActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The shop tab, the stamp rally and the in-app browser; a test drives each web view's client as a page would. */
@RunWith(RobolectricTestRunner::class)
class ShopTest {
    /**
     * This is a getter rather than a stored value because Koin is stopped after every test, so the
     * repository is looked up on each access.
     */
    private val settings get() = GlobalContext.get().get<SettingRepository>()

    @Before
    fun setUp() {
        StubServer.ensureRunning()
        // Waits until the splash has started its next activity, so its start-up work has run
        // before any shop screen is built.
        Robolectric.buildActivity(SplashActivity::class.java).setup().get().awaitStarted()
    }

    @After
    fun tearDown() {
        // The scanner result is a JVM system property and outlives the test. Clearing it means a
        // scan in a later test is cancelled unless that test sets the property again.
        System.clearProperty(GmsBarcodeScanner.RESULT_SETTING)
        stopKoin()
    }

    /**
     * The minimal request a client callback reads: a GET with a gesture and no redirect. Passing
     * mainFrame false marks a sub-resource such as an image, which the error test below relies on.
     */
    private fun request(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * Asks the client, as a tapped link would, whether it takes over the URL. True means the app
     * handled the URL itself, by starting an activity or loading the page, and the web view does
     * not navigate.
     */
    private fun WebView.open(url: String) = shadowOf(this).webViewClient.shouldOverrideUrlLoading(this, request(url))

    @Test
    fun theShopOpensStampPagesInStampAndOtherPagesInTheBrowser() {
        // The token is set before MainActivity is built, so the shop's first load already carries
        // it as access_token.
        settings.accessToken = "abc"
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val shop = main.loadedWebView()
        assertEquals("http://localhost:8765/shop?access_token=abc", shadowOf(shop).lastLoadedUrl)
        // nextStartedActivity removes each intent as it is read, so the two asserts see the rally
        // start and then the browser start, in that order.
        assertTrue(shop.open("http://localhost:8765/shop/odori_stamp_rally?access_token=abc"))
        assertEquals(StampActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        assertTrue(shop.open("http://localhost:8765/shop/item/1"))
        assertEquals(BrowserActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)

        val refused = object : WebResourceError() {
            override fun getErrorCode() = android.webkit.WebViewClient.ERROR_CONNECT
            override fun getDescription() = "refused"
        }
        // The error text and the Reload button live in the Compose tree of the ShopFragment view,
        // not in the web view. single() fails unless exactly one ShopFragment is attached.
        val root = composeRoot(main.supportFragmentManager.fragments.filterIsInstance<ShopFragment>().single().requireView())
        // A failed image leaves the page in view; only the page's own failure shows the error.
        shadowOf(shop).webViewClient.onReceivedError(shop, request("http://localhost:8765/shop/logo.png", mainFrame = false), refused)
        ComposeTestSupport.idle()
        assertFalse(texts(root).contains("Could not connect to the server."))
        shadowOf(shop).webViewClient.onReceivedError(shop, request("http://localhost:8765/shop"), refused)
        ComposeTestSupport.idle()
        assertTrue(texts(root).contains("Could not connect to the server."))
        // Reload must reach WebView.reload exactly once, as counted by the shadow.
        performClick(nodeWithText(root, "Reload"))
        assertEquals(1, shadowOf(shop).reloadInvocations)
    }

    /**
     * Wraps the key and value from createExtra in an Intent, as a caller starting StampActivity
     * would, then waits for the first page load.
     */
    private fun stamp(): Pair<StampActivity, WebView> {
        val intent = StampActivity.createExtra("http://localhost:8765/shop/odori_stamp_rally").let { Intent().putExtra(it.first, it.second) }
        val stamp = Robolectric.buildActivity(StampActivity::class.java, intent).setup().get()
        return stamp to stamp.loadedWebView()
    }

    @Test
    fun theStampRallyKeepsToItsHostsAndFollowsTheSignInCallbacks() {
        val (stamp, page) = stamp()
        assertEquals("http://localhost:8765/shop/odori_stamp_rally", shadowOf(page).lastLoadedUrl)
        // A host other than the rally's leaves the app; the started intent carries the URL as its
        // data.
        assertTrue(page.open("http://elsewhere.example/news"))
        assertEquals("http://elsewhere.example/news", shadowOf(stamp).nextStartedActivity.dataString)
        shadowOf(stamp.application).checkActivities(true)
        assertEquals(emptyList<Throwable>(), crashesDuring { assertTrue(page.open("market://details?id=example")) })
        shadowOf(stamp.application).checkActivities(false)
        // The sign-in callback stores its access_token and loads the percent-decoded redirect_url
        // with the token appended. Here, token abc turns the redirect into
        // odori_stamp_rally?access_token=abc.
        assertTrue(page.open("http://localhost:8765/auth/success?access_token=abc&redirect_url=http%3A%2F%2Flocalhost%3A8765%2Fshop%2Fodori_stamp_rally"))
        ComposeTestSupport.idle()
        assertEquals("abc", settings.accessToken)
        assertEquals("http://localhost:8765/shop/odori_stamp_rally?access_token=abc", shadowOf(page).lastLoadedUrl)
        // Once signed in, a same-host page stays in this web view with the stored token added,
        // rather than going to another activity.
        assertTrue(page.open("http://localhost:8765/shop/item/2"))
        assertEquals("http://localhost:8765/shop/item/2?access_token=abc", shadowOf(page).lastLoadedUrl)
        // Sign-out clears the stored token and finishes the activity.
        assertTrue(page.open("http://localhost:8765/auth/signout"))
        ComposeTestSupport.idle()
        assertEquals(null, settings.accessToken)
        assertTrue(stamp.isFinishing)
    }

    @Test
    fun theStampBackButtonGoesBackAndThenLeaves() {
        val (stamp, page) = stamp()
        val client = shadowOf(page).webViewClient
        // The back button is taken as the first clickable node in the window's tree, so nothing
        // clickable may come before it.
        val back = { performClick(nodes(composeRoot(stamp.window.decorView)).first { it.config.contains(SemanticsActions.OnClick) }) }
        // Each URL is both pushed to the shadow's history and reported as started, so the activity
        // has seen two pages and the web view has one to go back to.
        listOf("http://localhost:8765/shop/odori_stamp_rally", "http://localhost:8765/shop/item/2").forEach {
            shadowOf(page).pushEntryToHistory(it)
            client.onPageStarted(page, it, null)
        }
        back()
        assertFalse(stamp.isFinishing)
        assertEquals(1, shadowOf(page).goBackInvocations)
        // The test reports the return to the first page itself; pressing back on that page then
        // finishes the activity instead of going back.
        client.onPageStarted(page, "http://localhost:8765/shop/odori_stamp_rally", null)
        back()
        assertTrue(stamp.isFinishing)
    }

    @Test
    fun aScannedCodeOpensInTheBrowserWithTheTokenAndRally() {
        settings.accessToken = "abc"
        val (stamp, page) = stamp()
        System.setProperty(GmsBarcodeScanner.RESULT_SETTING, "http://localhost:8765/shop/item/1")
        // The client claims the barcode-reader link and starts a scan. require_token=yes and
        // stamprally_id=7 decide what is added to the scanned URL.
        assertTrue(page.open("nzm5mzcxodu4-m7irdpez://barcode-reader?require_token=yes&stamprally_id=7"))
        // The scan answers through a Task, so the browser start is awaited while the main looper
        // runs rather than read at once.
        val browser = awaitValue { shadowOf(stamp).nextStartedActivity }
        assertEquals(BrowserActivity::class.java.name, browser.component?.className)
        val shown = Robolectric.buildActivity(BrowserActivity::class.java, browser).setup().get()
        // Item 1 with token abc and rally 7 gives ?access_token=abc&stamprally_id=7, with the
        // token first.
        assertEquals("http://localhost:8765/shop/item/1?access_token=abc&stamprally_id=7", shadowOf(shown.loadedWebView()).lastLoadedUrl)
    }

    @Test
    fun theBrowserShowsItsPageAndSendsOtherHostsOutside() {
        // Only localhost is in the allowed hosts; Shop is the title the screen must show.
        val intent = BrowserActivity.createExtra("http://localhost:8765/shop/item/1", "Shop", listOf("localhost")).let { Intent().putExtra(it.first, it.second) }
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()
        val page = browser.loadedWebView()
        assertTrue(texts(composeRoot(browser.window.decorView)).contains("Shop"))
        // false: a page on an allowed host is left for the web view to load itself.
        assertEquals(false, page.open("http://localhost:8765/shop/item/2"))
        assertEquals(true, page.open("http://elsewhere.example/"))
        assertEquals("http://elsewhere.example/", shadowOf(browser).nextStartedActivity.dataString)
        shadowOf(browser.application).checkActivities(true)
        assertEquals(true, page.open("market://details?id=example"))
        val answers = mutableListOf<String>()
        val handler = object : android.webkit.HttpAuthHandler() {
            override fun proceed(username: String, password: String) { answers += "$username:$password" }
            override fun cancel() { answers += "cancel" }
        }
        // The allowed host receives the credentials user:password and any other host is cancelled;
        // the handler records each answer in call order.
        shadowOf(page).webViewClient.onReceivedHttpAuthRequest(page, handler, "localhost", "shop")
        shadowOf(page).webViewClient.onReceivedHttpAuthRequest(page, handler, "elsewhere.example", "shop")
        assertEquals(listOf("user:password", "cancel"), answers)
    }
}
