/*
 * Checks the manifest wiring: the package's launch intent must name SplashActivity, and running
 * Splash must end by starting StartActivity.
 */
package jp.co.ixmevo.satsuchika

import androidx.test.core.app.ApplicationProvider
import jp.co.ixmevo.satsuchika.ui.screen.splash.SplashActivity
import jp.co.ixmevo.satsuchika.ui.screen.start.StartActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The host starts the program through its manifest: Application, then the launcher activity. */
@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    @Before
    fun setUp() = StubServer.ensureRunning()

    /**
     * Stops the Koin container that the Application started, so later tests can start their own.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun theLauncherOpensSplashWhichReachesStart() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The non-null assertion makes a missing launcher entry fail the test here with an
        // exception.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component?.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // The value returned by awaitStarted must name StartActivity.
        assertEquals(StartActivity::class.java.name, splash.awaitStarted().component?.className)
    }
}
