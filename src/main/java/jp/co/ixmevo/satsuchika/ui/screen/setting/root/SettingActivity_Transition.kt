/*
 * Launches the screen for each setting transition from SettingActivity: terms of use and auth open
 * in-app activities, inquiry hands the contact URL to an external app, and license opens the
 * open-source licenses menu.
 */
package jp.co.ixmevo.satsuchika.ui.screen.setting.root

import android.content.Intent
import android.net.Uri
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.ui.screen.setting.auth.AuthActivity
import jp.co.ixmevo.satsuchika.ui.screen.setting.term.TermsOfUseActivity

fun SettingActivity.dispatch(transition: SettingTransition) {
    when (transition) {
        is SettingTransition.TermOfUse -> {
            startActivity(Intent(this, TermsOfUseActivity::class.java))
        }
        is SettingTransition.Auth -> {
            startActivity(Intent(this, AuthActivity::class.java))
        }
        is SettingTransition.Inquiry -> {
            val url = getString(R.string.url_contact)
            val uri = Uri.parse(url)
            // This is an implicit ACTION_VIEW intent, so the app that handles the URL opens it; if
            // no app can, startActivity throws ActivityNotFoundException.
            Intent(Intent.ACTION_VIEW, uri).also { startActivity(it) }
        }
        is SettingTransition.License -> {
            startActivity(Intent(this, OssLicensesMenuActivity::class.java))
            // The title is set after startActivity. This still applies because the launch is
            // queued and the menu screen is only created after this method returns.
            OssLicensesMenuActivity.setActivityTitle(getString(R.string.OssLicence))
        }
    }
}
