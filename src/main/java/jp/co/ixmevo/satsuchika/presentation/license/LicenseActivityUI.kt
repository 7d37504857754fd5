/*
 * Builds the license screen in code with Anko: a relative layout holds a raised toolbar of
 * action-bar height, and below it a web view that loads a bundled HTML asset. The toolbar is
 * exposed for the activity to use as its action bar and is only assigned once createView runs.
 */
package jp.co.ixmevo.satsuchika.presentation.license

import android.content.Context
import android.support.v7.widget.Toolbar
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import jp.co.ixmevo.satsuchika.presentation.misc.getActionBarHeight
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.bottomOf
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.webView
import org.jetbrains.anko.appcompat.v7.toolbar

class LicenseActivityUI: AnkoComponent<Context> {
    lateinit var toolbar: Toolbar; private set

    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        relativeLayout {
            toolbar = toolbar(R.style.ToolBarStyle) {
                // View id built from the source file's index and the line number, so bottomOf can reference it
                val fileName = java.lang.Exception().stackTrace.first().fileName
                // A file not yet in ankoMap gets one more than the largest stored index, or 2 when
                // the map is empty.
                val fileIndex = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                val viewId = (fileIndex shl 16) or java.lang.Exception().stackTrace.first().lineNumber
                assert(viewId < 0xFFFFFF)
                id = viewId
                elevation = dip(5).toFloat()
            }.lparams(width = matchParent, height = getActionBarHeight())

            webView() {
                loadUrl("file:///android_asset/licenses.html")
            }.lparams(width = matchParent, height = matchParent) {
                // This rule needs the toolbar's id set above.
                bottomOf(toolbar)
            }
        }
    }
}
