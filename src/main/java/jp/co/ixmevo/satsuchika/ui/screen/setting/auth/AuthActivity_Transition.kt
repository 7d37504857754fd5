/*
 * Receives the transitions that AuthActivity.transition forwards; its body takes no action on
 * them.
 */
package jp.co.ixmevo.satsuchika.ui.screen.setting.auth

internal fun AuthActivity.dispatch(transition: AuthTransition) {
}
