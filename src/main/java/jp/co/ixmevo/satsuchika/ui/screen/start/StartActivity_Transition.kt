/*
 * Turns each StartTransition into navigation from StartActivity. The terms-of-use screen opens on
 * top of this activity, so going back returns here.
 */
package jp.co.ixmevo.satsuchika.ui.screen.start

import android.content.Intent
import jp.co.ixmevo.satsuchika.ui.screen.main.MainActivity
import jp.co.ixmevo.satsuchika.ui.screen.setting.term.TermsOfUseActivity

internal fun StartActivity.dispatch(transition: StartTransition) = when (transition) {
    is StartTransition.TermOfUse -> startActivity(Intent(this, TermsOfUseActivity::class.java))
    is StartTransition.Main -> {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the start screen from the back stack once the main screen is shown.
        finish()
    }
}
