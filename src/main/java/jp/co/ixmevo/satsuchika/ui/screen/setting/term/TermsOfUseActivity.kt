/*
 * Hosts the terms-of-use screen in its own activity, drawn edge to edge.
 */
package jp.co.ixmevo.satsuchika.ui.screen.setting.term

import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge

class TermsOfUseActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setupView()
    }

    private fun setupView() {
        setContent {
            TermOfUseScreen()
        }

        // isNavigationBarContrastEnforced exists only from API 29 (Q), so it is set only on those
        // versions to keep the navigation bar readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = true
        }
    }
}
