/*
 * Sealed set of singleton app errors, each a Throwable, so a when over AppError can be exhaustive.
 */
package jp.co.ixmevo.satsuchika.misc

import java.net.SocketTimeoutException
import java.net.UnknownHostException

sealed class AppError: Throwable() {

  object InvalidResponse: AppError()
  object RequestTimeout: AppError()
  object NetworkConnectionWasLost: AppError()
  object InternetOffline: AppError()
  object UnsupportedVersion: AppError()

  companion object {

    private val DOMAIN = 2

    /**
     * Maps socket timeouts to RequestTimeout and unknown hosts to InternetOffline; any other
     * throwable, including an AppError, comes back unchanged.
     */
    fun convert(throwable: Throwable): Throwable =
      when (throwable) {
        is SocketTimeoutException -> AppError.RequestTimeout
        is UnknownHostException -> AppError.InternetOffline
        else -> throwable
      }

  }

}
