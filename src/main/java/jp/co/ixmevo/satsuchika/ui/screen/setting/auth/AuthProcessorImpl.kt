/*
 * Turns auth actions into results for a web view sign-in flow. A Load builds the page URL from the
 * base URL, the mode and any stored access token. Each WebViewLoad checks the loaded URL, and on a
 * callback page it stores or clears the token in SettingRepository and reports the flow done.
 * Other pages emit nothing, and any exception becomes a Failed result.
 */
package jp.co.ixmevo.satsuchika.ui.screen.setting.auth

import android.net.Uri
import io.reactivex.rxjava3.core.Observable
import jp.co.ixmevo.mvikit.base.MviProcessor
import jp.co.ixmevo.satsuchika.domain.repository.SettingRepository
import jp.co.ixmevo.satsuchika.error.DisplayableError

class AuthProcessorImpl(
    private val baseUrl: String,
    private val settingRepository: SettingRepository
): MviProcessor<AuthAction, AuthResult>(), AuthContract.Processor {

    /**
     * An error would end the stream from execute, so it is replaced by one Failed result and never
     * reaches subscribers as onError.
     */
    override fun process(action: AuthAction): Observable<AuthResult> {
        return execute(action)
            .onErrorResumeNext { Observable.just(AuthResult.Failed(DisplayableError(it))) }
    }

    override fun execute(action: AuthAction): Observable<AuthResult> {
        // SkipMe and ignored page loads return never(), which emits no result and never completes,
        // so they cause no state change.
        return when (action) {
            is AuthAction.Load -> action.mode.load()
            is AuthAction.SkipMe -> Observable.never()
            is AuthAction.WebViewLoad -> action.url.webViewLoad()
        }
    }

    private fun AuthMode.load(): Observable<AuthResult> {
        // The token is read once per load, so a token saved by a later callback only takes effect
        // on the next Load.
        val accessToken = settingRepository.accessToken

        val url = when (this) {
            is AuthMode.EmailConfirm -> if (accessToken.isNullOrEmpty())
                // The token is appended only when it is non-empty; password reset never sends it.
                generateAuthUrl(path = "email_confirm",
                    queryItems = arrayOf("token_id" to this.tokenId, "token_code" to this.tokenCode))
            else
                generateAuthUrl(path = "email_confirm",
                    queryItems = arrayOf("token_id" to this.tokenId, "token_code" to this.tokenCode, "access_token" to accessToken))
            is AuthMode.PasswordReset -> generateAuthUrl(path = "password_reset",
                queryItems = arrayOf("token_id" to this.tokenId, "token_code" to this.tokenCode))
            is AuthMode.Default -> if (accessToken.isNullOrEmpty())
                generateAuthUrl(path = "sign_in", queryItems = arrayOf("app_id" to "YOUR_APP_ID"))
            else
                generateAuthUrl(path = "user_information", queryItems = arrayOf("access_token" to accessToken))
        }

        return Observable.just(AuthResult.DoneLoad(url))
    }

    private fun generateAuthUrl(path: String, vararg queryItems: Pair<String, String>): String =
        Uri.parse(baseUrl).buildUpon().run {
            appendPath(path)
            queryItems.forEach {
                appendQueryParameter(it.first, it.second)
            }
            build().toString()
        }

    // Finishes the auth flow when the web view reaches one of the callback pages
    private fun String?.webViewLoad(): Observable<AuthResult> {
        println("_/_/ [webViewLoad] ${Uri.parse(this).buildUpon().clearQuery().build()}")
        if (!isAuthPage(Uri.parse(this))) return Observable.never()
        return when (Uri.parse(this).lastPathSegment) {
            "success" -> {
                // If the callback lacks an access_token parameter, getQueryParameter yields null
                // and the stored token is cleared.
                settingRepository.accessToken = Uri.parse(this).getQueryParameter("access_token")
                Observable.just(AuthResult.DoneAuthProcess)
            }
            "signout" -> {
                settingRepository.accessToken = null
                Observable.just(AuthResult.DoneAuthProcess)
            }
            "success_resign" -> {
                settingRepository.accessToken = null
                Observable.just(AuthResult.DoneAuthProcess)
            }
            "cancel" -> Observable.just(AuthResult.DoneAuthProcess)
            else -> Observable.never()
        }
    }

    private fun isAuthPage(uri: Uri): Boolean {
        val base = Uri.parse(baseUrl)
        return uri.scheme.equals(base.scheme, ignoreCase = true) &&
            uri.host.equals(base.host, ignoreCase = true) &&
            uri.port == base.port
    }
}
