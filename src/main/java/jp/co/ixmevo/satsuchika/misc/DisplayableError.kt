/*
 * Wraps any Throwable as an error the UI can show. Building it logs the error according to the
 * build flavor, then picks a string resource and a follow-up Action from the throwable's type. The
 * description is looked up through Application.instance each time it is read. Only
 * AppError.UnsupportedVersion gives Action.STORE; every other branch gives NONE.
 */
package jp.co.ixmevo.satsuchika.misc

import android.util.Log
import com.crashlytics.android.core.CrashlyticsCore
import jp.co.ixmevo.satsuchika.Application
import jp.co.ixmevo.satsuchika.BuildConfig
import jp.co.ixmevo.satsuchika.R

data class DisplayableError(private val error: Throwable) : Throwable() {
  enum class Action {
    NONE,
    STORE
  }

  /**
   * Each branch of the when in init assigns both vals exactly once, which Kotlin needs before it
   * will compile them as assigned.
   */
  private val descriptionRes: Int
  val action: Action

  init {

    // Production only reports to Crashlytics, stage logs and reports, other flavors only log
    when (BuildConfig.FLAVOR) {
      "production" -> {
        CrashlyticsCore.getInstance().log("DisplayableError: $error")
      }
      "stage" -> {
        // The log tag is the last dot-separated part of the application ID; for example, an ID of
        // a.b.app logs under app.
        Log.w(BuildConfig.APPLICATION_ID.split(".").last(), "DisplayableError: $error")
        CrashlyticsCore.getInstance().log("DisplayableError: $error")
      }
      else -> {
        Log.w(BuildConfig.APPLICATION_ID.split(".").last(), "DisplayableError: $error")
      }
    }

    // ServerError.Maintenance has its own message, and other ServerError types get a general
    // server message. Lost connection and offline share one connection message.
    when (error) {
      is ServerError -> {
        when (error) {
          is ServerError.Maintenance -> {
            descriptionRes = R.string.Message_ServerMaintenance
            action = Action.NONE
          }
          else -> {
            descriptionRes = R.string.Message_ServerError
            action = Action.NONE
          }
        }
      }
      is AppError -> {
        when (error) {
          is AppError.RequestTimeout -> {
            descriptionRes = R.string.Message_Timeout
            action = Action.NONE
          }
          is AppError.NetworkConnectionWasLost -> {
            descriptionRes = R.string.Message_ConnectionFailed
            action = Action.NONE
          }
          is AppError.InternetOffline -> {
            descriptionRes = R.string.Message_ConnectionFailed
            action = Action.NONE
          }
          is AppError.UnsupportedVersion -> {
            descriptionRes = R.string.Message_NewerVersionReleased
            action = Action.STORE
          }
          else -> {
            descriptionRes = R.string.Message_Error
            action = Action.NONE
          }
        }
      }
      else -> {
        descriptionRes = R.string.Message_Error
        action = Action.NONE
      }
    }
  }

  val description: String
    get() {
      return Application.instance.getString(this.descriptionRes)
    }
}
