/*
 * Wraps any throwable for display and decides which follow-up action it calls for. Construction
 * runs init once, which may log and then fixes action from the wrapped error's type, so a caller
 * reads action without any further call.
 */
package jp.co.ixmevo.satsuchika.error

import android.util.Log

data class DisplayableError(private val error: Throwable) : Throwable(error) {
    enum class Action {
        NONE,
        STORE
    }

    /**
     * Set once in init: STORE only for AppError.UnsupportedVersion, NONE for every other error.
     */
    val action: Action

    init {
        // The build environment is fixed at compile time; production builds do not log.
        when ("production") {
            "production" -> Unit
            "stage" -> Log.w("jp.co.ixmevo.satsuchika".split(".").last(), "DisplayableError: $error")
            else -> Log.w("jp.co.ixmevo.satsuchika".split(".").last(), "DisplayableError: $error")
        }

        // The inner ServerError when has no else branch and relies on covering every sealed
        // subtype, so adding a ServerError subtype stops this compiling until it gets a branch
        // here.
        action = when (error) {
            is ServerError -> when (error) {
                is ServerError.Maintenance -> Action.NONE
                is ServerError.Unknown -> Action.NONE
                is ServerError.InvalidQueryData -> Action.NONE
                is ServerError.DatabaseError -> Action.NONE
            }
            is AppError -> when (error) {
                is AppError.RequestTimeout -> Action.NONE
                is AppError.NetworkConnectionWasLost -> Action.NONE
                is AppError.InternetOffline -> Action.NONE
                is AppError.UnsupportedVersion -> Action.STORE
                else -> Action.NONE
            }
            else -> Action.NONE
        }
    }
}
