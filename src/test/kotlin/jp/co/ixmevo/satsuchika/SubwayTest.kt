/*
 * Covers the subway tab and its line, departure and information screens against StubServer's
 * timetable and service information. setUp runs the splash until it starts its next activity, so
 * the timetable is stored before any screen reads it. launch lets Compose settle after building
 * each activity. The delay test calls the tab's processor directly, rewriting the information file
 * for each type and collecting every result one load emits.
 */
package jp.co.ixmevo.satsuchika

import android.content.Intent
import jp.co.ixmevo.satsuchika.ComposeTestSupport.composeRoot
import jp.co.ixmevo.satsuchika.ComposeTestSupport.nodeWithText
import jp.co.ixmevo.satsuchika.ComposeTestSupport.performClick
import jp.co.ixmevo.satsuchika.ComposeTestSupport.texts
import jp.co.ixmevo.satsuchika.domain.repository.SettingRepository
import jp.co.ixmevo.satsuchika.domain.repository.SubwayRepository
import jp.co.ixmevo.satsuchika.ui.screen.main.MainActivity
import jp.co.ixmevo.satsuchika.ui.screen.splash.SplashActivity
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.Subway
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.departure.SubwayDepartureActivity
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.info.SubwayInfoActivity
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.line.SubwayLineActivity
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.root.SubwayAction
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.root.SubwayContract
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.root.SubwayFragment
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.root.SubwayResult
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
import org.robolectric.annotation.Config

/** The subway tab, line, departure timetable and service information. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class SubwayTest {
    /**
     * A generic lookup in the global Koin context, made on each call because tearDown stops Koin.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    @Before
    fun setUp() {
        StubServer.ensureRunning()
        Robolectric.buildActivity(SplashActivity::class.java).setup().get().awaitStarted()
    }

    @After
    fun tearDown() = stopKoin()

    private fun <A : android.app.Activity> launch(activity: Class<A>, intent: Intent? = null) =
        Robolectric.buildActivity(activity, intent).setup().get().also { ComposeTestSupport.idle() }

    @Test
    fun theTabShowsNextTrainsAndTheDelayAndRemembersTheStation() {
        val main = launch(MainActivity::class.java)
        performClick(nodeWithText(composeRoot(main.window.decorView), "Subway time table"))
        // The subway fragment and its view exist only after the tab is chosen. Each call waits for
        // the view and builds the root from it again.
        fun root() = composeRoot(awaitValue { main.supportFragmentManager.fragments.filterIsInstance<SubwayFragment>().firstOrNull()?.view })
        // The expected departure comes from the repository for Sapporo, Namboku Line towards
        // Asabu, and the tab must show that same time.
        val next = get<SubwayRepository>().nextTrain("さっぽろ", "南北線", "麻生方面").await()!!
        val sapporo = awaitValue { texts(root()).takeIf { it.contains(next.departure) } }
        assertTrue(sapporo.containsAll(listOf("Namboku Line", "Toho Line", "Asabu")))
        // The Sapporo stop carries no delay notice in StubServer's data, unlike Odori below.
        assertFalse(sapporo.contains("Delay"))
        // Choosing Odori stores segment index 1; the tab then shows the Tozai Line and a delay
        // notice.
        performClick(nodeWithText(root(), "Odori"))
        assertEquals(1, get<SettingRepository>().subwaySegmentIndex)
        val odori = awaitValue { texts(root()).takeIf { it.contains("Tozai Line") && it.contains("Delay") } }
        assertTrue(odori.containsAll(listOf("Namboku Line", "Toho Line")))
        performClick(nodeWithText(root(), "Delay"))
        assertEquals(SubwayInfoActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        performClick(nodeWithText(root(), "Show detail"))
        assertEquals(SubwayLineActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun theDelayNoticeFollowsTheInformationType() {
        val processor = get<SubwayContract.Processor>()
        // Each pair is an information type and the lines expected as delayed. Type 0 gives none,
        // while types 1, 2 and 3 each give the Tozai Line named in the file.
        for ((type, delayed) in listOf(0 to emptyList(), 1 to listOf(Subway.Line.TOZAI), 2 to listOf(Subway.Line.TOZAI), 3 to listOf(Subway.Line.TOZAI))) {
            // Each round rewrites the file with only the type changed and an empty message.
            StubServer.write("subway_information.json", """{"current": {"lines": ["東西線"], "type": $type, "message": ""}, "list": []}""")
            // toList gathers every result of one load. Exactly one DoneLoad is expected, and the
            // failure message names the type.
            val results = processor.process(SubwayAction.Load(withDelay = true)).toList().await()
            assertEquals("type $type", delayed, results.filterIsInstance<SubwayResult.DoneLoad>().single().delayLines)
        }
    }

    @Test
    fun theLineOpensTheDepartureOfEachDirection() {
        // The line screen starts from the stored station, so Odori's ordinal selects it and all
        // three lines appear.
        get<SettingRepository>().subwaySegmentIndex = Subway.Station.ODORI.ordinal
        val line = launch(SubwayLineActivity::class.java)
        val texts = awaitValue { texts(composeRoot(line.window.decorView)).takeIf { it.contains("Tozai Line") } }
        assertTrue(texts.containsAll(listOf("Namboku Line", "Toho Line", "ShinSapporo", "Miyanosawa")))
        performClick(nodeWithText(composeRoot(line.window.decorView), "Miyanosawa"))
        // The departure screen is built from the intent the line screen started, so it receives
        // the chosen direction.
        val departure = launch(SubwayDepartureActivity::class.java, shadowOf(line).nextStartedActivity)
        // Waits for the revision line before checking the station, line and direction. The whole
        // text list is printed if the check fails.
        val timetable = awaitValue { texts(composeRoot(departure.window.decorView)).takeIf { it.contains("Revised on 2026/04/01") } }
        assertTrue(timetable.toString(), timetable.containsAll(listOf("Odori", "Tozai Line", "Miyanosawa")))
    }

    @Test
    fun theInformationListShowsThePostedMessages() {
        val info = launch(SubwayInfoActivity::class.java)
        // Both the normal-service message and the Tozai Line delay message come from the posted
        // list.
        val texts = awaitValue { texts(composeRoot(info.window.decorView)).takeIf { it.contains("All lines are running normally.") } }
        assertTrue(texts.contains("Tozai Line trains are delayed by about 10 minutes."))
    }
}
