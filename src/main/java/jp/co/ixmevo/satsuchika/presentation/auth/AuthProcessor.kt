/*
 * Turns auth actions into results by building the WebView's start URL from the mode and the stored
 * access token, and by reading each loaded page to tell whether the flow has ended. The token in
 * settingRepository is read to pick the start URL and is written or cleared when a finishing page
 * loads. Each path yields one result, or an Observable that never emits.
 */
package jp.co.ixmevo.satsuchika.presentation.auth

import io.reactivex.Observable
import java.net.URI
import java.net.URL
import java.net.URLEncoder
import jp.co.ixmevo.mvikit.bases.MviProcessor
import jp.co.ixmevo.satsuchika.domain.api.Urls
import jp.co.ixmevo.satsuchika.domain.repository.SettingRepositoryContract
import jp.co.ixmevo.satsuchika.misc.DisplayableError

class AuthProcessor(
    private val settingRepository: SettingRepositoryContract
) : MviProcessor<AuthAction, AuthResult>(), AuthContract.Processor {

    override fun process(action: AuthAction): Observable<AuthResult> {
        // Errors emitted by the Observable from execute become a Failed result instead of ending
        // the stream.
        return execute(action).onErrorResumeNext { error: Throwable ->
            Observable.just(AuthResult.Failed(DisplayableError(error)))
        }
    }

    override fun execute(action: AuthAction): Observable<AuthResult> {
        return when (action) {
            is AuthAction.LoadInitialUrl -> loadInitialUrl(action.mode)
            is AuthAction.WebViewLoad -> webViewLoad(action.url)
            // SkipMe never emits, so it leaves the state unchanged.
            AuthAction.SkipMe -> Observable.never()
        }
    }

    private fun loadInitialUrl(mode: AuthMode): Observable<AuthResult> {
        val accessToken: String? = settingRepository.accessToken

        val url = when (mode) {
            is AuthMode.Default -> {
                if (accessToken.isNullOrEmpty()) {
                    generateAuthUrl("sign_in", listOf("app_id" to "YOUR_APP_ID"))
                } else {
                    generateAuthUrl("user_information", listOf("access_token" to accessToken!!))
                }
            }
            is AuthMode.EmailConfirm -> {
                if (accessToken.isNullOrEmpty()) {
                    generateAuthUrl(
                        "email_confirm",
                        listOf(
                            "token_id" to mode.tokenId,
                            "token_code" to mode.tokenCode
                        )
                    )
                } else {
                    generateAuthUrl(
                        "email_confirm",
                        listOf(
                            "token_id" to mode.tokenId,
                            "token_code" to mode.tokenCode,
                            "access_token" to accessToken!!
                        )
                    )
                }
            }
            is AuthMode.PasswordReset -> {
                generateAuthUrl(
                    "password_reset",
                    listOf(
                        "token_id" to mode.tokenId,
                        "token_code" to mode.tokenCode
                    )
                )
            }
        }

        return Observable.just(AuthResult.LoadCompletedInitialUrl(url))
    }


    private fun generateAuthUrl(path: String, queryItems: List<Pair<String, String>>? = null): String {
        val url = URL(Urls.authUrl)
        // Only values are URL-encoded and keys are used as given; e.g. pairs a to "x y" and b to
        // "z" give a=x+y&b=z.
        val query = queryItems?.joinToString("&") { (key, value) -> "$key=${URLEncoder.encode(value, "UTF-8")}" } ?: ""
        return URI(url.protocol, url.authority, "${url.path}/$path", null, null).toString() + "?$query"
    }

    // The last path segment of the loaded page tells how the auth flow ended.
    private fun webViewLoad(urlString: String): Observable<AuthResult> {
        val url = URI(urlString)

        // Only the part after the last slash is checked, so a trailing slash gives an empty
        // segment that matches nothing.
        return when (url.path.split("/").last()) {
            "signout", "success_resign" -> {
                settingRepository.accessToken = null
                Observable.just(AuthResult.CompletedAuthProcess)
            }
            "success" -> {
                // A success page from another scheme, host or port is ignored and stores nothing.
                if (isAuthServerUrl(url)) {
                    // If the query has no access_token, the lookup gives null and the stored token
                    // is cleared.
                    settingRepository.accessToken = parseQuery(URI(urlString).query)["access_token"]
                    Observable.just(AuthResult.CompletedAuthProcess)
                } else {
                    Observable.never()
                }
            }
            "cancel" -> {
                Observable.just(AuthResult.CompletedAuthProcess)
            }
            else -> {
                Observable.never()
            }
        }
    }

    private fun isAuthServerUrl(url: URI): Boolean {
        val authUri = URI(Urls.authUrl)
        // Scheme and host compare case-insensitively and ports compare exactly; a URL without an
        // explicit port has port -1, so it matches only a base URL that also omits it.
        return url.scheme.equals(authUri.scheme, ignoreCase = true) &&
            url.host.equals(authUri.host, ignoreCase = true) &&
            url.port == authUri.port
    }

    private fun parseQuery(query: String): Map<String, String> {
        val queryMap = mutableMapOf<String, String>()
        query.split("&").forEach { keyValue ->
            val items = keyValue.split("=")
            if (items.size >= 2) {
                // Values stay URL-encoded, pairs without an equals sign are skipped, anything
                // after a second equals sign is dropped, and a repeated key keeps its last value;
                // e.g. a=1=2&a=3 gives a to 3.
                queryMap[items[0]] = items[1]
            }
        }
        return queryMap
    }
}
