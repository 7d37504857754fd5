/*
 * Events the shop screen feeds into the MVI loop: start, resume, pause and reload.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.shop.root

import jp.co.ixmevo.mvikit.base.MviIntent

sealed class ShopIntent : MviIntent {
    object Initial : ShopIntent()
    object OnResume : ShopIntent()
    object OnPause : ShopIntent()
    object OnReload : ShopIntent()
}
