/*
 * Two navigation requests, Stamp and Browser, each carrying the URL to open.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.shop.root

import jp.co.ixmevo.mvikit.base.MviView

sealed class ShopTransition : MviView.Transition {
    data class Stamp(val url: String) : ShopTransition()
    data class Browser(val url: String) : ShopTransition()
}
