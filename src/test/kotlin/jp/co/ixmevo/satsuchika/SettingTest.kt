/*
 * Drives SettingActivity and AuthActivity under Robolectric while StubServer runs. The auth tests
 * take the activity's web view and fake page loads by calling its WebViewClient's onPageFinished.
 * They then check which pages the activity reacts to, the token left in SettingRepository, and
 * whether the activity finishes. The last test resolves custom-scheme mail links to AuthActivity
 * and the page it loads.
 */
package jp.co.ixmevo.satsuchika

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import jp.co.ixmevo.satsuchika.ComposeTestSupport.composeRoot
import jp.co.ixmevo.satsuchika.ComposeTestSupport.nodeWithText
import jp.co.ixmevo.satsuchika.ComposeTestSupport.performClick
import jp.co.ixmevo.satsuchika.ComposeTestSupport.texts
import jp.co.ixmevo.satsuchika.domain.repository.SettingRepository
import jp.co.ixmevo.satsuchika.ui.screen.setting.auth.AuthActivity
import jp.co.ixmevo.satsuchika.ui.screen.setting.root.SettingActivity
import jp.co.ixmevo.satsuchika.ui.screen.setting.term.TermsOfUseActivity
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

/** Settings, and sign-in and sign-out. */
@RunWith(RobolectricTestRunner::class)
class SettingTest {
    /**
     * A getter, so each read goes to whichever container is live at that moment.
     */
    private val settings get() = GlobalContext.get().get<SettingRepository>()

    @Before
    fun setUp() = StubServer.ensureRunning()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun settingsShowTheVersionAndOpenEachItem() {
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        ComposeTestSupport.idle()
        val root = composeRoot(setting.window.decorView)
        assertTrue(texts(root).contains("3.0.2"))
        // Taps an item and returns the intent it started, which Robolectric records instead of
        // launching.
        fun open(item: String): Intent {
            performClick(nodeWithText(root, item))
            return shadowOf(setting).nextStartedActivity
        }
        assertEquals(TermsOfUseActivity::class.java.name, open("Agreement").component?.className)
        assertEquals(AuthActivity::class.java.name, open("Authentication").component?.className)
        val inquiry = open("Inquiry")
        assertEquals(Intent.ACTION_VIEW, inquiry.action)
        assertEquals("http://localhost:8765/contact", inquiry.dataString)
        // Inquiry hands an outside VIEW intent on, while the other items open activities in this
        // app or in the licences library.
        assertEquals(OssLicensesMenuActivity::class.java.name, open("Open source licences").component?.className)
    }

    private fun auth(intent: Intent? = null): Pair<Activity, android.webkit.WebView> {
        val auth = Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get()
        return auth to auth.loadedWebView()
    }

    private fun android.webkit.WebView.finish(url: String) {
        // Calls the client's onPageFinished directly, as if the page had loaded, then lets Compose
        // settle.
        shadowOf(this).webViewClient.onPageFinished(this, url)
        ComposeTestSupport.idle()
    }

    @Test
    fun signInStoresTheTokenAndSignOutClearsIt() {
        val (signIn, page) = auth()
        assertEquals("http://localhost:8765/auth/sign_in?app_id=YOUR_APP_ID", shadowOf(page).lastLoadedUrl)
        // Finishing the sign-in page itself must not close the activity; only the success address
        // with a token does, and it stores that token.
        page.finish("http://localhost:8765/auth/sign_in?app_id=YOUR_APP_ID")
        assertFalse(signIn.isFinishing)
        page.finish("http://localhost:8765/auth/success?access_token=abc")
        assertEquals("abc", settings.accessToken)
        assertTrue(signIn.isFinishing)

        val (signedIn, userPage) = auth()
        // With a token stored, the activity opens the user information page with that token
        // instead of sign-in.
        assertEquals("http://localhost:8765/auth/user_information?access_token=abc", shadowOf(userPage).lastLoadedUrl)
        userPage.finish("http://localhost:8765/auth/signout?access_token=abc")
        assertEquals(null, settings.accessToken)
        assertTrue(signedIn.isFinishing)
    }

    @Test
    fun cancelStoresNothingAndOtherHostsAreNoCallbacks() {
        settings.accessToken = "abc"
        val (auth, page) = auth()
        // The same success path on another host is ignored, so the token stays and the activity
        // remains open.
        page.finish("http://elsewhere.example/success?access_token=other")
        assertFalse(auth.isFinishing)
        // Cancel closes without touching the stored token.
        page.finish("http://localhost:8765/auth/cancel")
        assertEquals("abc", settings.accessToken)
        assertTrue(auth.isFinishing)
    }

    @Test
    fun mailLinksOpenTheirPages() {
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<Application>()
        for ((link, page) in listOf(
            "nzm5mzcxodu4-m7irdpez://email_confirm?token_id=1&token_code=2" to "http://localhost:8765/auth/email_confirm?token_id=1&token_code=2",
            "nzm5mzcxodu4-m7irdpez://password_reset?token_id=1&token_code=2" to "http://localhost:8765/auth/password_reset?token_id=1&token_code=2",
        )) {
            // The package and the BROWSABLE category are set as for a mail link tapped in a
            // browser, so resolution tests the manifest's intent filters.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(context.packageName)
            assertEquals(AuthActivity::class.java.name, context.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
            // Each link's path and query must be carried over to the matching page under the auth
            // address.
            assertEquals(page, shadowOf(auth(intent).second).lastLoadedUrl)
        }
    }
}
