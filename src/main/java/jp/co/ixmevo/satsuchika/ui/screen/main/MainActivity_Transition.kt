/*
 * Turns each main-screen transition into navigation: Setting opens SettingActivity through an
 * explicit intent.
 */
package jp.co.ixmevo.satsuchika.ui.screen.main

import android.content.Intent
import jp.co.ixmevo.satsuchika.ui.screen.setting.root.SettingActivity

fun MainActivity.dispatch(transition: MainTransition) {
    return when (transition) {
        is MainTransition.Setting -> {
            startActivity(Intent(this, SettingActivity::class.java))
        }
    }
}
