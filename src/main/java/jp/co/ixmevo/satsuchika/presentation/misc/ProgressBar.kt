/*
 * Anko DSL builders that add a ProgressBar to any ViewManager, either in the default style or,
 * through the two hProgressBar overloads, in the platform horizontal style. The overloads that
 * take init run that block on the new bar.
 */
package jp.co.ixmevo.satsuchika.presentation.misc

import android.content.Context
import android.view.ViewManager
import android.widget.ProgressBar
import org.jetbrains.anko.custom.ankoView

fun ViewManager.progressBar(theme: Int = 0): ProgressBar {
    return ankoView(::ProgressBar, theme) {}
}

inline fun ViewManager.themedProgressBar(theme: Int = 0, init: ProgressBar.() -> Unit)
        = ankoView(::ProgressBar, theme, init)

fun ViewManager.hProgressBar(theme: Int = 0): ProgressBar {
    return ankoView({ctx: Context -> ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal) }, theme) {}
}

inline fun ViewManager.hProgressBar(theme: Int = 0, init: ProgressBar.() -> Unit)
        = ankoView({ctx: Context -> ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal) }, theme, init)
