/*
 * Events the shop screen sends: start, resume, pause and a user refresh.
 */
package jp.co.ixmevo.satsuchika.presentation.main.shop

import jp.co.ixmevo.mvikit.bases.MviIntent

sealed class MainShopIntent : MviIntent {

    object Initial : MainShopIntent()
    object OnResume : MainShopIntent()
    object OnPause : MainShopIntent()
    object Refresh : MainShopIntent()
}
