package jp.co.ixmevo.satsuchika.ui.screen.tab.shop.stamp

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import androidx.core.net.toUri

import com.google.mlkit.vision.codescanner.GmsBarcodeScanning

import java.io.Serializable

import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.ui.screen.browser.BrowserActivity

/**
 * Only a success listener is registered, so a failed or cancelled scan does nothing.
 */
fun StampActivity.dispatch(transition: StampTransition) {
    when (transition) {
        is StampTransition.Browser -> try {
            startActivity(Intent(Intent.ACTION_VIEW, transition.url))
        } catch (e: ActivityNotFoundException) {
            // No installed app can open this link; the stamp page stays as it is.
        }
        is StampTransition.BarcodeScanner -> {
            GmsBarcodeScanning.getClient(this)
                .startScan()
                .addOnSuccessListener { barcode ->
                    val scannedUri: Uri = barcode.rawValue?.toUri() ?: return@addOnSuccessListener
                    val url: Uri.Builder = scannedUri.buildUpon()
                    // Carry the token and rally id of the current page over to the scanned URL
                    val requireToken: Boolean = transition.url.getQueryParameter("require_token").let {
                        it == "yes"
                    }
                    // Empty when the current page has no rally id, and then none is appended.
                    val rallyId: String = transition.url.getQueryParameter("stamprally_id") ?: ""
                    // The token is only carried over to the service's own hosts
                    val tokenHosts: List<String> =
                        listOfNotNull(
                            transition.url.host,
                            getString(R.string.url_shop).toUri().host,
                        )
                    // Scheme and host must both match the service's, ignoring case; an http scan
                    // gets no token for an https service.
                    val isTokenHost: Boolean =
                        scannedUri.scheme.equals(getString(R.string.url_shop).toUri().scheme, ignoreCase = true) &&
                            tokenHosts.any { it.equals(scannedUri.host, ignoreCase = true) }
                    if (requireToken && isTokenHost) {
                        // This appends rather than replaces, so any access_token already in the
                        // scanned URL stays.
                        url.appendQueryParameter("access_token", transition.accessToken)
                    }
                    if (rallyId.isNotEmpty()) {
                        url.appendQueryParameter("stamprally_id", rallyId)
                    }
                    val redirectUri = url.build()
                    // May be null, and then the browser starts without extras. Allowed hosts are
                    // the redirect host plus the shop host.
                    val extra: Pair<String, Serializable>? =
                        BrowserActivity.createExtra(
                            redirectUri.toString(),
                            domains =
                                listOfNotNull(
                                    redirectUri.host,
                                    getString(R.string.url_shop).toUri().host,
                                )
                        )
                    startActivity(Intent(this, BrowserActivity::class.java).apply {
                        if (extra != null) {
                            val (key, value) = extra
                            putExtra(key, value)
                        }
                    })
                }
        }
    }
}
