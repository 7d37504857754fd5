/*
 * Configures the shared networking singleton by setting the version path segment and, only for the
 * stage, mock or development names, installing an authenticator that resends the request with
 * Basic credentials.
 */
package jp.co.ixmevo.satsuchika.domain.api.network

import okhttp3.Authenticator
import okhttp3.Credentials

object Networking : BaseNetworking() {

    private const val API_VERSION: String = "v1"

    init {
        headingPath = API_VERSION
        // Basic auth is only attached for stage, mock and development builds
        when ("production") {
            "stage", "mock", "development" -> {
                // OkHttp calls this on an authentication challenge, and the rebuilt request
                // carrying the header is retried.
                authenticator = Authenticator { _, response ->
                    response.request.newBuilder()
                        .addHeader("Authorization", Credentials.basic("<BASIC_AUTH_USER>", "<BASIC_AUTH_PASSWORD>"))
                        .build()
                }
            }
        }
    }
}
