/*
 * Robolectric tests that start the splash and main activities while StubServer answers requests,
 * then inspect Compose semantics. They check the event tab's order and section header, the cache
 * against a refresh after resuming, the detail's text, flyer link and close button, and a detail
 * whose id the server lacks. Each test waits through awaitValue until the expected text appears.
 */
package jp.co.ixmevo.satsuchika

import android.content.Intent
import jp.co.ixmevo.satsuchika.ComposeTestSupport.composeRoot
import jp.co.ixmevo.satsuchika.ComposeTestSupport.nodeWithText
import jp.co.ixmevo.satsuchika.ComposeTestSupport.nodes
import jp.co.ixmevo.satsuchika.ComposeTestSupport.performClick
import jp.co.ixmevo.satsuchika.ComposeTestSupport.texts
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import jp.co.ixmevo.satsuchika.ui.screen.main.MainActivity
import jp.co.ixmevo.satsuchika.ui.screen.splash.SplashActivity
import jp.co.ixmevo.satsuchika.ui.screen.tab.event.EventFragment
import jp.co.ixmevo.satsuchika.ui.screen.tab.event.EventIntent
import jp.co.ixmevo.satsuchika.ui.screen.tab.event.detail.EventDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The event list in Main's pager and the event detail, on a screen tall enough for the whole list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class EventTest {
    /**
     * Every test needs StubServer running before any activity asks for data.
     */
    @Before
    fun setUp() = StubServer.ensureRunning()

    /**
     * Stopping Koin lets the next test's Application start its own container instead of failing on
     * one that is already started.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * This is lazy, so the activities are built on first use. Splash runs through awaitStarted
     * before Main is built, and the Event tab is tapped once Compose is idle.
     */
    private val main by lazy {
        Robolectric.buildActivity(SplashActivity::class.java).setup().get().awaitStarted()
        Robolectric.buildActivity(MainActivity::class.java).setup().also {
            ComposeTestSupport.idle()
            performClick(nodeWithText(composeRoot(it.get().window.decorView), "Event"))
        }
    }

    private fun eventTexts(): List<String> {
        // The fragment or its view may not exist yet, so awaitValue retries until the
        // EventFragment is in the manager and has a view.
        val fragment = awaitValue { main.get().supportFragmentManager.fragments.filterIsInstance<EventFragment>().firstOrNull()?.view }
        return texts(composeRoot(fragment))
    }

    @Test
    fun theListShowsTodayAndFutureAndOpensTheDetail() {
        // Waits for the last title. The shown titles must then come in this exact order, with
        // Upcoming between today's last and the future's first, and Autumn fair left out.
        val texts = awaitValue { eventTexts().takeIf { it.contains("Winter craft market") } }
        val titles = listOf("Underground art walk", "Lunchtime concert", "Winter craft market", "Snow lantern evening")
        assertEquals(titles, texts.filter { it in titles })
        assertTrue(texts.indexOf("Upcoming") in texts.indexOf("Lunchtime concert")..texts.indexOf("Winter craft market"))
        assertFalse(texts.contains("Autumn fair"))
        val fragment = main.get().supportFragmentManager.fragments.filterIsInstance<EventFragment>().single()
        performClick(nodeWithText(composeRoot(fragment.requireView()), "Lunchtime concert"))
        // A tap on a row must start EventDetailActivity; Robolectric records the intent instead of
        // launching it.
        val detail = shadowOf(main.get()).nextStartedActivity
        assertEquals(EventDetailActivity::class.java.name, detail.component?.className)
    }

    @Test
    fun resumeReadsTheCacheAndRefreshFetches() {
        awaitValue { eventTexts().takeIf { it.contains("Lunchtime concert") } }
        // Replaces the server's events with a single Late addition, so a fetch can be told apart
        // from a cache read.
        StubServer.write("events.json", """[{"id": 301, "fromDay": 5, "toDay": 5, "time": "", "title": "Late addition", "place": "", "placeDetail": "",
            "dateDetail": "", "sponsor": "", "coHost": "", "coop": "", "inquiry": "", "flyerName": "", "flyerLink": "", "imageUrl": "", "content": ""}]""")
        // Pausing and resuming must answer from the cache, so the old title is still shown.
        main.pause().resume()
        ComposeTestSupport.idle()
        assertTrue(eventTexts().contains("Lunchtime concert"))
        // An explicit OnRefresh forces a fetch. The old events vanish, and today's list, now
        // empty, shows its empty-state text.
        main.get().supportFragmentManager.fragments.filterIsInstance<EventFragment>().single().intentPublisher.onNext(EventIntent.OnRefresh)
        val texts = awaitValue { eventTexts().takeIf { it.contains("Late addition") } }
        assertTrue(texts.contains("No events today"))
        assertFalse(texts.contains("Lunchtime concert"))
    }

    private fun detail(id: Int): EventDetailActivity {
        val intent = Intent(main.get(), EventDetailActivity::class.java).apply {
            EventDetailActivity.createExtra(id).let { putExtra(it.first, it.second) }
        }
        return Robolectric.buildActivity(EventDetailActivity::class.java, intent).setup().get().also { ComposeTestSupport.idle() }
    }

    @Test
    fun theDetailShowsTheEventAndHandsTheFlyerOn() {
        awaitValue { eventTexts().takeIf { it.contains("Lunchtime concert") } }
        val detail = detail(101)
        val root = composeRoot(detail.window.decorView)
        val texts = awaitValue { texts(root).takeIf { it.contains("Underground art walk") } }
        assertTrue(texts.toString(), texts.containsAll(listOf("Chi-Ka-Ho", "Walkway association", "Walkway association office",
            "Every day during the period", "Paintings by local artists along the walkway. Details: http://localhost:8765/events/101")))
        // The flyer button must hand a VIEW intent for the PDF's address to another app.
        performClick(nodeWithText(root, "Flyer (PDF)"))
        val flyer = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, flyer.action)
        assertEquals("http://localhost:8765/flyers/101.pdf", flyer.dataString)
        performClick(nodes(root).first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Close") })
        assertTrue(detail.isFinishing)
    }

    @Test
    fun aDetailWhoseEventIsGoneDoesNotCrashAndStillCloses() {
        awaitValue { eventTexts().takeIf { it.contains("Lunchtime concert") } }
        lateinit var detail: EventDetailActivity
        // crashesDuring gathers the throwables raised while the detail starts; for the unknown id
        // 999 there must be none.
        assertEquals(emptyList<Throwable>(), crashesDuring { detail = detail(999) })
        performClick(nodes(composeRoot(detail.window.decorView)).first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Close") })
        assertTrue(detail.isFinishing)
    }
}
