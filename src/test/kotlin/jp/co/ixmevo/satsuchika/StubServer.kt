package jp.co.ixmevo.satsuchika

import android.app.Activity
import android.content.Intent
import android.os.Looper
import io.reactivex.rxjava3.core.Single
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
        // Frames come only as the clock moves, so endless animations (progress spinners) stay finite.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        if (listening()) return
        process = ProcessBuilder("python3", File("stubs/server/server.py").absolutePath, "--port", "$PORT", "--data", data.absolutePath)
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
            .also { Runtime.getRuntime().addShutdownHook(Thread(it::destroy)) }
        repeat(100) { if (listening()) return; Thread.sleep(100) }
        error("the stand-in server did not start")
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
