package jp.co.ixmevo.satsuchika

import android.os.Looper
import io.reactivex.rxjava3.core.Single
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.Socket
import java.time.Duration

/** Starts the stand-in server (stubs/server) on the port the app's settings name, once per run. */
object StubServer {
    const val PORT = 8765

    fun ensureRunning() {
        if (listening()) return
        val process = ProcessBuilder("python3", File("stubs/server/server.py").absolutePath, "--port", "$PORT")
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        repeat(100) { if (listening()) return; Thread.sleep(100) }
        error("the stand-in server did not start")
    }

    private fun listening() = runCatching { Socket("localhost", PORT).close() }.isSuccess
}

/** Subscribes and runs the main looper until the Single ends: the app delivers results on it. */
fun <T> Single<T>.await(timeout: Duration = Duration.ofSeconds(20)): T {
    var value: Result<T>? = null
    val disposable = subscribe({ value = Result.success(it) }, { value = Result.failure(it) })
    val end = System.nanoTime() + timeout.toNanos()
    while (value == null && System.nanoTime() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    disposable.dispose()
    return (value ?: error("no result in $timeout")).getOrThrow()
}
