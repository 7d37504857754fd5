/*
 * Actions for the terms-of-use screen; SkipMe is the only one declared.
 */
package jp.co.ixmevo.satsuchika.presentation.term

import jp.co.ixmevo.mvikit.bases.MviAction

sealed class TermOfUseAction : MviAction {
    object SkipMe : TermOfUseAction()
}
