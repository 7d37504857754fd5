/*
 * A closed set of main-screen actions, Load and SkipMe, each a single object.
 */
package jp.co.ixmevo.satsuchika.ui.screen.main

import jp.co.ixmevo.mvikit.base.MviAction

sealed class MainAction : MviAction {
    object Load : MainAction()

    object SkipMe : MainAction()
}
