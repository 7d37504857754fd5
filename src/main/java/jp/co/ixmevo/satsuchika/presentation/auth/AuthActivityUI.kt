/*
 * Builds the sign-in screen layout with Anko: a relative layout holding a toolbar, a
 * JavaScript-enabled MeasurableWebView below it, and a thin horizontal progress bar over the
 * toolbar's bottom edge. createView assigns all three lateinit properties, so it must run before
 * any of them is read. The toolbar is built first because both later views are placed with
 * bottomOf(toolbar). Each view id comes from the shared ankoMap registry.
 */
package jp.co.ixmevo.satsuchika.presentation.auth

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.Toolbar
import android.widget.ProgressBar
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.misc.MeasurableWebView
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import jp.co.ixmevo.satsuchika.presentation.misc.getActionBarHeight
import jp.co.ixmevo.satsuchika.presentation.misc.webProgressBarHeight
import jp.co.ixmevo.satsuchika.presentation.misc.webProgressBarMarginTop
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.appcompat.v7.toolbar
import org.jetbrains.anko.bottomOf
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalProgressBar
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout

class AuthActivityUI : AnkoComponent<Context> {
    /**
     * Exposed read-only so the owner can reach the views after createView; reading one earlier
     * throws.
     */
    lateinit var toolbar: Toolbar private set
    lateinit var webView: MeasurableWebView private set
    lateinit var progressBar: ProgressBar private set

    @SuppressLint("SetJavaScriptEnabled")
    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        relativeLayout {
            toolbar(R.style.ToolBarStyle) {
                // View id: the number assigned to this source file in ankoMap, shifted up, combined with the calling line
                id = run {
                    val fileName = java.lang.Exception().stackTrace.first().fileName
                    // An unseen file gets the largest stored prefix plus one, or 2 if the map is
                    // empty, and the map keeps that prefix for later calls.
                    val prefix = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                    val generatedId = (prefix shl 16) or java.lang.Exception().stackTrace.first().lineNumber
                    // Prefixes up to 255 keep the id under this bound, since line numbers fit in
                    // the low 16 bits.
                    assert(generatedId < 0xFFFFFF)
                    generatedId
                }
                elevation = context.dip(5).toFloat()
            }.lparams {
                width = matchParent
                height = getActionBarHeight(this@relativeLayout)
            }.let { toolbar = it }

            webView = ankoView({ MeasurableWebView(it) }, theme = 0) {
                // Uses the same scheme as the toolbar, so views made in this file differ only by
                // the calling line.
                id = run {
                    val fileName = java.lang.Exception().stackTrace.first().fileName
                    val prefix = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                    val generatedId = (prefix shl 16) or java.lang.Exception().stackTrace.first().lineNumber
                    assert(generatedId < 0xFFFFFF)
                    generatedId
                }

                settings.apply {
                    javaScriptEnabled = true
                }
            }.lparams {
                width = matchParent
                height = matchParent
                bottomOf(toolbar)
            }

            progressBar = horizontalProgressBar(R.style.HorizontalProgressBarStyle) {
                id = run {
                    val fileName = java.lang.Exception().stackTrace.first().fileName
                    val prefix = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                    val generatedId = (prefix shl 16) or java.lang.Exception().stackTrace.first().lineNumber
                    assert(generatedId < 0xFFFFFF)
                    generatedId
                }
                // One step above the toolbar's elevation, so the bar is drawn over the toolbar
                // rather than under it.
                elevation = toolbar.elevation + 1
                // With no outline provider the raised bar casts no shadow.
                outlineProvider = null
            }.lparams {
                width = matchParent
                height = webProgressBarHeight(this@relativeLayout)
                // The negative margin pulls the bar up over the toolbar's bottom edge.
                topMargin = -webProgressBarMarginTop(this@relativeLayout)
                bottomOf(toolbar)
            }
        }
    }
}
