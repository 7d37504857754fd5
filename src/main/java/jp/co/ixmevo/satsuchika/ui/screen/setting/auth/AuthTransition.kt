/*
 * Sealed root type that the auth screen's transitions extend.
 */
package jp.co.ixmevo.satsuchika.ui.screen.setting.auth

import jp.co.ixmevo.mvikit.base.MviView

sealed class AuthTransition : MviView.Transition {
}
