/*
 * Puree output that writes each log record's type, name and date on one line and picks the
 * destination by build flavor: production goes only to Crashlytics, stage goes to both logcat and
 * Crashlytics, and any other flavor goes only to logcat.
 */
package jp.co.ixmevo.satsuchika.misc

import android.util.Log
import com.cookpad.puree.outputs.OutputConfiguration
import com.cookpad.puree.outputs.PureeOutput
import com.crashlytics.android.core.CrashlyticsCore
import com.google.gson.JsonObject
import jp.co.ixmevo.satsuchika.BuildConfig

class ConsoleOutput: PureeOutput() {

  companion object {
    private var TYPE = "Console"
  }

  override fun type(): String = TYPE

  override fun configure(conf: OutputConfiguration): OutputConfiguration = conf

  override fun emit(jsonLog: JsonObject) {
    when (BuildConfig.FLAVOR) {
      "production" -> {
        CrashlyticsCore.getInstance().log("{type:" + jsonLog.get("type") + ", name:" + jsonLog.get("name") + "}, date:" + jsonLog.get("date"))
      }
      "stage" -> {
        // The logcat tag is the last segment of the package string, satsuchika.
        Log.d("jp.co.ixmevo.satsuchika".split(".").last(), "{type:" + jsonLog.get("type") + ", name:" + jsonLog.get("name") + "}, date:" + jsonLog.get("date"))
        CrashlyticsCore.getInstance().log("{type:" + jsonLog.get("type") + ", name:" + jsonLog.get("name") + "}, date:" + jsonLog.get("date"))
      }
      else -> {
        Log.d("jp.co.ixmevo.satsuchika".split(".").last(), "{type:" + jsonLog.get("type") + ", name:" + jsonLog.get("name") + "}, date:" + jsonLog.get("date"))
      }
    }
  }

}
