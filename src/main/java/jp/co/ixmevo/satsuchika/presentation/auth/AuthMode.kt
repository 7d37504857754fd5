/*
 * Chooses how the auth screen starts: plain, or with a token id and code for email confirmation or
 * password reset.
 */
package jp.co.ixmevo.satsuchika.presentation.auth

sealed class AuthMode {
    object Default : AuthMode()
    data class EmailConfirm(val tokenId: String, val tokenCode: String) : AuthMode()
    data class PasswordReset(val tokenId: String, val tokenCode: String) : AuthMode()
}
