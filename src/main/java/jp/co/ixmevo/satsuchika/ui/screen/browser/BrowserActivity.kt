/*
 * Shows a browser screen for a single URL. Callers build the launch extra with createExtra.
 * onCreate reads that extra back from the Intent and passes its URL, title and domain list to
 * BrowserScreen inside AppTheme.
 */
package jp.co.ixmevo.satsuchika.ui.screen.browser

import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import java.io.Serializable
import jp.co.ixmevo.satsuchika.ui.theme.AppTheme

class BrowserActivity : ComponentActivity() {
    /**
     * Travels through the Intent as one Serializable value, so the URL, title and domains always
     * arrive together under a single key.
     */
    private data class Extra(
        val url: String,
        val title: String,
        val domains: List<String>,
    ) : Serializable {
        companion object {
            const val Key: String = "EXTRA"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                BrowserScreen(
                    url = extra.url,
                    title = extra.title,
                    domains = extra.domains,
                )
            }
        }

        // The contrast flag exists only from Android Q, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = true
        }
    }

    /**
     * This getter reads the Intent again on every access. Because of the !!, starting the activity
     * without the pair from createExtra throws a NullPointerException.
     */
    private val extra: Extra
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(Extra.Key, Extra::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(Extra.Key) as? Extra
        }!!

    companion object {
        /**
         * Returns the key and value to put into the launching Intent. The title defaults to an
         * empty string.
         */
        fun createExtra(url: String, title: String = "", domains: List<String>): Pair<String, Serializable> =
            Extra.Key to Extra(url, title, domains)
    }
}
