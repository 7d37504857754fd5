package jp.co.ixmevo.satsuchika

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import io.reactivex.rxjava3.core.Single
import androidx.compose.ui.platform.AndroidUiDispatcher
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.net.Socket
import java.time.Duration

/**
 * Runs the stand-in server (stubs/server) on the port the app's settings name, on a copy of its
 * data in target/stub-data that a test may change; reset() restores it.
 */
object StubServer {
    private const val PORT = 8765
    private val source = File("stubs/server/data")
    private val data = File("target/stub-data")
    private var process: Process? = null

    fun ensureRunning() {
        reset()
        pauseFrames()
        if (listening()) return
        process = ProcessBuilder("python3", File("stubs/server/server.py").absolutePath, "--port", "$PORT", "--data", data.absolutePath)
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
            .also { Runtime.getRuntime().addShutdownHook(Thread(it::destroy)) }
        repeat(100) { if (listening()) return; Thread.sleep(100) }
        error("the stand-in server did not start")
    }

    /**
     * Frames come only as the clock moves, so endless animations (progress spinners) stay finite.
     * Compose keeps the dispatcher of the first test, whose Choreographer Robolectric has reset
     * since: each test gets one on its own Choreographer.
     */
    private fun pauseFrames() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val dispatcher = AndroidUiDispatcher::class.java
            .getDeclaredConstructor(Choreographer::class.java, Handler::class.java).apply { isAccessible = true }
            .newInstance(Choreographer.getInstance(), Handler.createAsync(Looper.getMainLooper()))
        val main = AndroidUiDispatcher::class.java.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null)
        main.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(main, dispatcher + dispatcher.frameClock)
    }

    fun stop() {
        process?.run { destroy(); waitFor() }
        process = null
    }

    fun write(name: String, json: String) = File(data, name).writeText(json)

    private fun reset() = source.copyRecursively(data, overwrite = true)

    private fun listening() = runCatching { Socket("localhost", PORT).close() }.isSuccess
}

/** Runs the main looper until the condition holds: the app delivers network results on it. */
fun <T : Any> awaitValue(timeout: Duration = Duration.ofSeconds(20), value: () -> T?): T {
    val end = System.nanoTime() + timeout.toNanos()
    while (System.nanoTime() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        value()?.let { return it }
        Thread.sleep(5)
    }
    error("nothing came in $timeout")
}

/** Subscribes and runs the main looper until the Single ends. */
fun <T> Single<T>.await(): T {
    var value: Result<T>? = null
    val disposable = subscribe({ value = Result.success(it) }, { value = Result.failure(it) })
    return awaitValue { value }.also { disposable.dispose() }.getOrThrow()
}

/** The next activity the given one started, once it has started one. */
fun Activity.awaitStarted(timeout: Duration = Duration.ofSeconds(20)): Intent =
    awaitValue(timeout) { shadowOf(this).nextStartedActivity }

/** The first web view of the activity once it has loaded a page. */
fun android.app.Activity.loadedWebView(): android.webkit.WebView =
    awaitValue { webViews(window.decorView).firstOrNull { shadowOf(it).lastLoadedUrl != null } }

/** The web views under a view, in tree order. */
fun webViews(view: android.view.View): List<android.webkit.WebView> = when (view) {
    is android.webkit.WebView -> listOf(view)
    is android.view.ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
    else -> emptyList()
}

/** What reaches this thread's uncaught-exception handler while the block runs; on a device each one ends the app. */
fun crashesDuring(block: () -> Unit): List<Throwable> {
    val crashes = mutableListOf<Throwable>()
    val thread = Thread.currentThread()
    val handler = thread.uncaughtExceptionHandler
    thread.setUncaughtExceptionHandler { _, e -> crashes += e }
    try {
        block()
    } finally {
        thread.uncaughtExceptionHandler = handler
    }
    return crashes
}
