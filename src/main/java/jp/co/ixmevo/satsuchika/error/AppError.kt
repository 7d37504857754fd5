/*
 * Defines app-side error singletons and translates low-level network exceptions into them.
 */
package jp.co.ixmevo.satsuchika.error

import java.net.SocketTimeoutException
import java.net.UnknownHostException

sealed class AppError : Throwable() {
    companion object {
        /**
         * Maps a socket timeout to RequestTimeout and an unknown host to InternetOffline; any
         * other throwable comes back unchanged, so callers can't assume the result is an AppError.
         */
        fun convert(throwable: Throwable): Throwable {
            return when (throwable) {
                is SocketTimeoutException -> RequestTimeout
                is UnknownHostException -> InternetOffline
                else -> throwable
            }
        }
    }

    object InternetOffline : AppError()

    object InvalidResponse : AppError()

    object RequestTimeout : AppError()

    object NetworkConnectionWasLost : AppError()

    object UnsupportedVersion : AppError()
}
