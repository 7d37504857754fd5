/*
 * Switches status-bar icons between light and dark, using the insets controller from API 30 and
 * the deprecated visibility flags before that.
 */
package jp.co.ixmevo.satsuchika.ui.util.extension

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsetsController

fun Window.setStatusBarIconColor(isLight: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        this.decorView.windowInsetsController?.also { insetsController ->
            if (isLight) {
                // The mask holds only the light-status-bar bit and the value is 0, so that bit is
                // cleared for light icons and other appearance bits are untouched.
                insetsController.setSystemBarsAppearance(
                    0,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            } else {
                insetsController.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            }
        }
    } else {
        @Suppress("DEPRECATION") this.decorView.systemUiVisibility = if (isLight) {
            // Masking out only this flag keeps every other visibility flag as it was.
            this.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        } else {
            this.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
