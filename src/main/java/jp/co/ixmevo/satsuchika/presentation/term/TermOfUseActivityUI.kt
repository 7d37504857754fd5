/*
 * Builds the terms-of-use screen with Anko: a toolbar at the top, a web view below it that loads
 * the terms URL, and a thin horizontal progress bar laid over the toolbar's lower edge. The three
 * views are published through lateinit properties with private setters, and those are assigned
 * only inside createView, so reading them before createView runs throws. Each view gets an id from
 * callSiteId, which lets RelativeLayout rules such as bottomOf refer to the toolbar.
 */
package jp.co.ixmevo.satsuchika.presentation.term

import android.content.Context
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ProgressBar
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.misc.getString
import jp.co.ixmevo.satsuchika.presentation.misc.MeasurableWebView
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import jp.co.ixmevo.satsuchika.presentation.misc.getActionBarHeight
import jp.co.ixmevo.satsuchika.presentation.misc.webProgressBarHeight
import jp.co.ixmevo.satsuchika.presentation.misc.webProgressBarMarginTop
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.appcompat.v7.themedToolbar
import org.jetbrains.anko.bottomOf
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalProgressBar
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout

class TermOfUseActivityUI : AnkoComponent<Context> {

    lateinit var webView: MeasurableWebView
        private set

    lateinit var progressBar: ProgressBar
        private set

    lateinit var toolbar: Toolbar
        private set

    override fun createView(ui: AnkoContext<Context>): View = with(ui) {

        relativeLayout {

            toolbar = themedToolbar(R.style.ToolBarStyle) {
                id = callSiteId()
                elevation = dip(5).toFloat()
            }.lparams(matchParent, getActionBarHeight()) {

            }

            webView = ankoView(::MeasurableWebView, 0) {
                id = callSiteId()
                loadUrl(getString(R.string.TermsUrl))
            }.lparams(matchParent, matchParent) {
                bottomOf(toolbar)
            }

            progressBar = horizontalProgressBar(R.style.HorizontalProgressBarStyle) {
                id = callSiteId()
                // One unit above the toolbar's elevation, so the bar draws over the toolbar
                // instead of under it; removing the outline provider stops the bar casting its own
                // shadow.
                elevation = toolbar.elevation + 1
                outlineProvider = null
            }.lparams(matchParent, webProgressBarHeight()) {
                // A negative top margin lifts the bar upward from the toolbar's bottom by
                // webProgressBarMarginTop, so it overlaps the toolbar's edge.
                topMargin = webProgressBarMarginTop() * -1
                bottomOf(toolbar)
            }

        }

    }

    // Builds a view id from the calling source position: a per-file index in the upper bits,
    // the line number in the lower bits. Must stay inline so the stack trace points at the caller.
    @Suppress("NOTHING_TO_INLINE")
    private inline fun callSiteId(): Int {
        val fileName = Exception().stackTrace.first().fileName
        // A file not yet in ankoMap gets the largest stored index plus one, or 2 when the map is
        // empty, and that index is saved for later calls.
        val fileIndex = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
        val id = (fileIndex shl 16) or Exception().stackTrace.first().lineNumber
        assert(id < 0xFFFFFF)
        return id
    }
}
