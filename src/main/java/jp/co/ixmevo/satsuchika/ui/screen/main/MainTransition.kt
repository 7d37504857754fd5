/*
 * Names the main view's screen transitions; the only one leads to settings.
 */
package jp.co.ixmevo.satsuchika.ui.screen.main

import jp.co.ixmevo.mvikit.base.MviView

sealed class MainTransition: MviView.Transition {
    object Setting: MainTransition()
}
