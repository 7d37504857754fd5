/*
 * Shows the open-source license screen: the lazily built LicenseActivityUI supplies the layout,
 * and its toolbar becomes the action bar, whose up arrow closes the activity.
 */
package jp.co.ixmevo.satsuchika.presentation.license

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import jp.co.ixmevo.satsuchika.R
import org.jetbrains.anko.setContentView

class LicenseActivity: RxAppCompatActivity() {
    /**
     * The layout is built and set as content on first access, which happens in setupUI through
     * ui.toolbar.
     */
    private val ui by lazy { LicenseActivityUI().apply { setContentView(this@LicenseActivity) } }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        setupUI()
    }

    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> finish()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun setupUI() {
        setSupportActionBar(ui.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.OssLicence)
    }
}
