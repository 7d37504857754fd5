/*
 * Forwards MVI intents, actions, results and states into Puree. Intents become IntentLog entries;
 * the other three kinds become DebugLog entries. configure hooks this object into MviLogger, and
 * buildConfiguration builds the Puree setup that decides where each log type goes for the current
 * build flavor.
 */
package jp.co.ixmevo.satsuchika.misc

import android.content.Context
import com.cookpad.puree.Puree
import com.cookpad.puree.PureeConfiguration
import com.cookpad.puree.PureeLog
import java.util.concurrent.Executors
import jp.co.ixmevo.mvikit.bases.InterventionLogger
import jp.co.ixmevo.mvikit.bases.MviAction
import jp.co.ixmevo.mvikit.bases.MviIntent
import jp.co.ixmevo.mvikit.bases.MviLogger
import jp.co.ixmevo.mvikit.bases.MviResult
import jp.co.ixmevo.mvikit.bases.MviState
import jp.co.ixmevo.satsuchika.BuildConfig

object Logger : InterventionLogger {

    /**
     * Sent with every server action log; it can be read from outside but only changed here.
     */
    var loggerVersion = "a.1.0.0"
        private set

    enum class Tag {
        Intent, Info, Debug
    }

    /**
     * Marker interface: any object that implements it is dropped by Send before it is logged.
     */
    interface NoLog

    /**
     * Must be called before any intervention callbacks arrive here.
     */
    fun configure() {
        MviLogger.configure(this)
    }

    override fun intervention(intent: MviIntent) {
        Send(intent)
    }

    override fun intervention(action: MviAction) {
        Send(action)
    }

    override fun intervention(result: MviResult) {
        Send(result)
    }

    override fun intervention(state: MviState) {
        Send(state)
    }

    /**
     * Logs the parent class's simple name together with the element's own simple name. For
     * example, a subclass Submit of LoginIntent gives ("LoginIntent", "Submit"). A PureeLog is
     * sent unchanged. Any other type matches no branch and is ignored. The NoLog check comes
     * first, so it also blocks PureeLog objects.
     */
    fun Send(logElement: Any) {
        if (logElement is Logger.NoLog) return
        when (logElement) {
            is MviIntent -> {
                Puree.send(
                        IntentLog(
                                logElement.javaClass.superclass.simpleName,
                                logElement.javaClass.simpleName
                        )
                )
            }
            is MviAction -> {
                Puree.send(
                        DebugLog(
                                logElement.javaClass.superclass.simpleName,
                                logElement.javaClass.simpleName
                        )
                )
            }
            is MviResult -> {
                Puree.send(
                        DebugLog(
                                logElement.javaClass.superclass.simpleName,
                                logElement.javaClass.simpleName
                        )
                )
            }
            is MviState -> {
                Puree.send(
                        DebugLog(
                                logElement.javaClass.superclass.simpleName,
                                logElement.javaClass.simpleName
                        )
                )
            }
            is PureeLog -> {
                Puree.send(logElement)
            }
        }
    }

    /**
     * Every flavor gets its own single-thread scheduled executor. In stage, an IntentLog goes both
     * to the server and to the console.
     */
    fun buildConfiguration(context: Context): PureeConfiguration {
        // Only IntentLog reaches the server, and only in stage and production. InfoLog is always
        // discarded. Any other flavor logs to the console.
        return when (BuildConfig.FLAVOR) {
            "stage" ->
                PureeConfiguration.Builder(context)
                        .executor(Executors.newScheduledThreadPool(1))
                        .register(IntentLog::class.java, LogServerOutput())
                        .register(IntentLog::class.java, ConsoleOutput())
                        .register(InfoLog::class.java, DevNull())
                        .register(DebugLog::class.java, ConsoleOutput())
                        .build()
            "production" ->
                PureeConfiguration.Builder(context)
                        .executor(Executors.newScheduledThreadPool(1))
                        .register(IntentLog::class.java, LogServerOutput())
                        .register(InfoLog::class.java, DevNull())
                        .register(DebugLog::class.java, DevNull())
                        .build()
            else ->
                PureeConfiguration.Builder(context)
                        .executor(Executors.newScheduledThreadPool(1))
                        .register(IntentLog::class.java, ConsoleOutput())
                        .register(InfoLog::class.java, DevNull())
                        .register(DebugLog::class.java, ConsoleOutput())
                        .build()
        }
    }
}
