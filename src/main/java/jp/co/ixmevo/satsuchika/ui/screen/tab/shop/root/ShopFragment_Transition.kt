/*
 * Turns each shop transition into an activity launch. Browser opens BrowserActivity titled with
 * the shop string and limited to the URL's host. Stamp opens StampActivity with the given URL. An
 * extra is attached only when createExtra returns a non-null key/value pair.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.shop.root

import android.content.Intent
import android.net.Uri
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.ui.screen.browser.BrowserActivity
import jp.co.ixmevo.satsuchika.ui.screen.tab.shop.stamp.StampActivity

fun ShopFragment.dispatch(transition: ShopTransition) {
    when (transition) {
        is ShopTransition.Browser -> {
            val intent = Intent(activity, BrowserActivity::class.java).apply {
                val extra = BrowserActivity.createExtra(
                    url = transition.url,
                    title = getString(R.string.Shop),
                    domains = listOfNotNull(Uri.parse(transition.url).host),
                )
                extra?.let { putExtra(it.first, it.second) }
            }
            startActivity(intent)
        }
        is ShopTransition.Stamp -> {
            val intent = Intent(activity, StampActivity::class.java).apply {
                val extra = StampActivity.createExtra(url = transition.url)
                extra?.let { putExtra(it.first, it.second) }
            }
            startActivity(intent)
        }
    }
}
