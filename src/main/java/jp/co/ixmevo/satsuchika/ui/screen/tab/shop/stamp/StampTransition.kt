/*
 * Lists the navigations the stamp screen can request: a browser, or a barcode scanner given a URL
 * and a token.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.shop.stamp

import android.net.Uri
import jp.co.ixmevo.mvikit.base.MviView

sealed class StampTransition : MviView.Transition {
    data class Browser(val url: Uri) : StampTransition()
    data class BarcodeScanner(val url: Uri, val accessToken: String) : StampTransition()
}
