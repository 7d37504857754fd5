/*
 * A WebView that records the username and password passed with a load. These can be read from
 * outside but are set only by the three-argument loadUrl.
 */
package jp.co.ixmevo.satsuchika.presentation.misc

import android.content.Context
import android.webkit.WebView

class CommonWebView(context: Context) : WebView(context) {

    var username: String? = null
        private set
    var password: String? = null
        private set

    fun loadUrl(url: String, username: String?, password: String?) {
        this.username = username
        this.password = password
        loadUrl(url)
    }
}
