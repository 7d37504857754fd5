/*
 * When first initialized, picks the path prefix from the build ENV: v1 for production and api2/v1
 * for every other value.
 */
package jp.co.ixmevo.satsuchika.domain.network

import jp.co.ixmevo.satsuchika.BuildConfig
import okhttp3.Authenticator
import okhttp3.Credentials

object Networking: BaseNetworking() {
    private val API_VERSION = "v1"

    init {
        if (BuildConfig.ENV == "production") {
            headingPath = "${API_VERSION}"
        } else {
            headingPath = "api2/${API_VERSION}"
        }
        // For development, stage and mock only, OkHttp retries challenged requests with a Basic
        // Authorization header; other ENV values leave authenticator untouched.
        when (BuildConfig.ENV) {
            "development", "stage", "mock" -> authenticator = Authenticator { _, r ->
                r.request().newBuilder().addHeader("Authorization", Credentials.basic(BuildConfig.BASIC_USER, BuildConfig.BASIC_PASSWORD)).build()
            }
        }
    }
}
