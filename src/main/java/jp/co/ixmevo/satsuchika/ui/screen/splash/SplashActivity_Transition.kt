/*
 * Turns each SplashTransition into navigation: it launches the start or main screen, then finishes
 * the splash so that Back cannot return to it.
 */
package jp.co.ixmevo.satsuchika.ui.screen.splash

import android.content.Intent
import jp.co.ixmevo.satsuchika.ui.screen.main.MainActivity
import jp.co.ixmevo.satsuchika.ui.screen.start.StartActivity

fun SplashActivity.dispatch(transition: SplashTransition) = when (transition) {
    is SplashTransition.Start -> {
        startActivity(Intent(this, StartActivity::class.java))
        finish()
    }

    is SplashTransition.Main -> {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
