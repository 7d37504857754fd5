/*
 * Chooses which auth page opens: a token pair for email confirmation or password reset, or the
 * default page.
 */
package jp.co.ixmevo.satsuchika.ui.screen.setting.auth

sealed class AuthMode {
    data class EmailConfirm(val tokenId: String, val tokenCode: String): AuthMode()
    data class PasswordReset(val tokenId: String, val tokenCode: String): AuthMode()
    object Default: AuthMode()
}
