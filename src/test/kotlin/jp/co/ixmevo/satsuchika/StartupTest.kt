/*
 * Checks the launch path under Robolectric. The splash downloads from StubServer, stores the
 * timetable revision and opens Start or Main depending on the stored agreement. It shows a store
 * dialog for a refused version and a failure message when the server is down. The Start, terms and
 * Main screens are checked after that. Started intents are read from the shadow, text from each
 * window's Compose tree and dialogs from ShadowDialog. setUp restores StubServer's data, so a file
 * written by one test does not reach the next.
 */
package jp.co.ixmevo.satsuchika

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import jp.co.ixmevo.satsuchika.ComposeTestSupport.composeRoot
import jp.co.ixmevo.satsuchika.ComposeTestSupport.nodeWithText
import jp.co.ixmevo.satsuchika.ComposeTestSupport.nodes
import jp.co.ixmevo.satsuchika.ComposeTestSupport.performClick
import jp.co.ixmevo.satsuchika.ComposeTestSupport.tap
import jp.co.ixmevo.satsuchika.ComposeTestSupport.texts
import jp.co.ixmevo.satsuchika.domain.repository.SettingRepository
import jp.co.ixmevo.satsuchika.domain.repository.SubwayRepository
import jp.co.ixmevo.satsuchika.ui.screen.main.MainActivity
import jp.co.ixmevo.satsuchika.ui.screen.setting.root.SettingActivity
import jp.co.ixmevo.satsuchika.ui.screen.setting.term.TermsOfUseActivity
import jp.co.ixmevo.satsuchika.ui.screen.splash.SplashActivity
import jp.co.ixmevo.satsuchika.ui.screen.start.StartActivity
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
import org.robolectric.shadows.ShadowDialog

/** Start-up, Start, the terms of use and Main, as the launcher reaches them. */
@RunWith(RobolectricTestRunner::class)
class StartupTest {
    /**
     * This is looked up on each access because tearDown stops Koin.
     */
    private val settings get() = GlobalContext.get().get<SettingRepository>()

    @Before
    fun setUp() = StubServer.ensureRunning()

    @After
    fun tearDown() = stopKoin()

    /**
     * setup() takes the activity through create, start, resume and visible, so the returned
     * activity is already showing.
     */
    private fun <A : Activity> launch(activity: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(activity, intent).setup().get()

    private fun Activity.root() = composeRoot(window.decorView)

    /**
     * Reads the newest dialog shown by any activity. getLatestDialog is null until a dialog
     * appears, which is why the tests first wait for one with awaitValue.
     */
    private fun dialogRoot() = composeRoot(ShadowDialog.getLatestDialog().window!!.decorView)

    @Test
    fun splashStoresTheTimetableThenOpensStartOrMain() {
        // No agreement is stored yet, so the first splash opens Start.
        assertEquals(StartActivity::class.java.name, launch(SplashActivity::class.java).awaitStarted().component?.className)
        assertEquals("2026-04-01T12:00:00+09:00", GlobalContext.get().get<SubwayRepository>().revisionFromCache().await())
        // With the agreement stored, the same splash path opens Main instead.
        settings.isAgreedTermsOfUse = true
        assertEquals(MainActivity::class.java.name, launch(SplashActivity::class.java).awaitStarted().component?.className)
    }

    @Test
    fun aRefusedVersionOffersTheStore() {
        // This file is written after setUp copied the data, so only this test sees a minimum
        // version of 9.0.0. The dialog asserted below shows that this minimum refuses the running
        // app.
        StubServer.write("app.json", """{"minimumVersion": {"android": "9.0.0"}, "receiveVersion": 3}""")
        val splash = launch(SplashActivity::class.java)
        awaitValue { ShadowDialog.getLatestDialog() }
        ComposeTestSupport.idle()
        assertTrue(texts(dialogRoot()).contains("A newer version has been released. Please update the app."))
        performClick(nodeWithText(dialogRoot(), "OK"))
        val store = shadowOf(splash).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // OK opens the store page for the app's own package id.
        assertEquals("market://details?id=jp.co.ixmevo.satsuchika", store.dataString)
    }

    @Test
    fun anUnreachableServerShowsTheFailure() {
        // With nothing listening on the port, the next test's setUp starts the server again.
        StubServer.stop()
        val splash = launch(SplashActivity::class.java)
        awaitValue { ShadowDialog.getLatestDialog() }
        ComposeTestSupport.idle()
        assertTrue(texts(splash.root()).contains("Downloading failed."))
        assertTrue(texts(dialogRoot()).contains("An error occurred."))
        // After a failed download the splash must not move on to any screen.
        assertEquals(null, shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun startNeedsTheAgreementThenOpensMain() {
        val start = launch(StartActivity::class.java)
        ComposeTestSupport.idle()
        val root = start.root()
        val button = nodeWithText(root, "Start")
        // Start stays disabled until the box is ticked.
        assertTrue(button.config.contains(SemanticsProperties.Disabled))
        // The terms link works without ticking the box.
        performClick(nodeWithText(root, "terms of use"))
        assertEquals(TermsOfUseActivity::class.java.name, shadowOf(start).nextStartedActivity.component?.className)
        // The checkbox is the node that carries a toggle state. It is looked up again after the
        // click so the assert reads the recomposed tree.
        fun checkbox() = nodes(root).first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        performClick(checkbox())
        assertEquals(ToggleableState.On, checkbox().config[SemanticsProperties.ToggleableState])
        assertFalse(nodeWithText(root, "Start").config.contains(SemanticsProperties.Disabled))
        tap(root, nodeWithText(root, "Start"))
        assertEquals(MainActivity::class.java.name, shadowOf(start).nextStartedActivity.component?.className)
    }

    @Test
    fun termsOfUseShowTheTermsPage() {
        val terms = launch(TermsOfUseActivity::class.java)
        ComposeTestSupport.idle()
        assertTrue(texts(terms.root()).contains("Terms of use"))
        // single() fails unless the screen holds exactly one web view.
        val webView = webViews(terms.window.decorView).single()
        assertEquals("http://localhost:8765/terms", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun mainHasThreeTabsRecordsTheAgreementAndOpensSettings() {
        // The splash runs first so the data Main reads is stored. The splash alone opens Start
        // without the agreement, so it is Main that records the agreement asserted below.
        launch(SplashActivity::class.java).awaitStarted()
        val main = launch(MainActivity::class.java)
        ComposeTestSupport.idle()
        assertTrue(settings.isAgreedTermsOfUse)
        val root = main.root()
        assertTrue(texts(root).containsAll(listOf("Shop", "Event", "Subway time table")))
        // The three tab fragments may attach later than the tab labels appear, so the test waits
        // for all three before opening Settings.
        awaitValue { main.supportFragmentManager.fragments.takeIf { it.size == 3 } }
        // The settings button has no text, so it is found by its content description.
        performClick(nodes(root).first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Settings") })
        assertEquals(SettingActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }
}
