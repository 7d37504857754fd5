/*
 * Navigation targets for the start screen, carried out by StartActivity.dispatch.
 */
package jp.co.ixmevo.satsuchika.ui.screen.start

import jp.co.ixmevo.mvikit.base.MviView

sealed class StartTransition : MviView.Transition {
    object TermOfUse : StartTransition()
    object Main : StartTransition()
}
