package jp.co.ixmevo.satsuchika

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the program as its host does: the manifest's Application, then the launcher activity, then
 * each activity that the shown one starts, until one stays. It prints the text on that screen and
 * saves a picture of it to target/screen.png. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        StubServer.ensureRunning()
        val context = ApplicationProvider.getApplicationContext<Application>()
        var activity = launch(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        while (true) {
            val next = runCatching { activity.awaitStarted(Duration.ofSeconds(5)) }.getOrNull() ?: break
            activity = launch(next)
        }
        ComposeTestSupport.idle()
        val view = activity.window.decorView
        println("Screen: ${activity.javaClass.simpleName}")
        ComposeTestSupport.texts(ComposeTestSupport.composeRoot(view)).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: target/screen.png")
        stopKoin()
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
}
