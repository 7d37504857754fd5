/*
 * The shop screen's actions: two singletons, neither of which carries data.
 */
package jp.co.ixmevo.satsuchika.presentation.main.shop

import jp.co.ixmevo.mvikit.bases.MviAction

sealed class MainShopAction : MviAction {
    object SkipMe : MainShopAction()
    object LoadInitialUrl : MainShopAction()
}
