/*
 * Sealed set of start-screen actions: an agreement change carrying its checked value, and SkipMe.
 */
package jp.co.ixmevo.satsuchika.presentation.start

import jp.co.ixmevo.mvikit.bases.MviAction

sealed class StartAction: MviAction {
    data class UpdateAgreement(val isAgree: Boolean): StartAction()
    object SkipMe: StartAction()
}
