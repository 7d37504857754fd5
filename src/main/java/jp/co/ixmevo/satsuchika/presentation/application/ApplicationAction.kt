/*
 * Actions the application processor handles; Initialize is the only one.
 */
package jp.co.ixmevo.satsuchika.presentation.application

import jp.co.ixmevo.mvikit.bases.MviAction

sealed class ApplicationAction : MviAction {
    object Initialize : ApplicationAction()
}
