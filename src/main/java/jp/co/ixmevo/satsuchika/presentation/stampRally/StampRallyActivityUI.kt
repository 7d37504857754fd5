/*
 * Builds the stamp rally screen's views in code. At the top is a white, raised header holding a
 * toolbar, with a thin progress bar pinned to its bottom edge. Below it is a content area where a
 * web view and an error panel share the same full-size space. createView fills the lateinit
 * properties as it builds, so callers must run it before reading any of them.
 */
package jp.co.ixmevo.satsuchika.presentation.stampRally

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.Toolbar
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.misc.MeasurableWebView
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import jp.co.ixmevo.satsuchika.presentation.misc.getActionBarHeight
import jp.co.ixmevo.satsuchika.presentation.misc.webProgressBarHeight
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.appcompat.v7.themedToolbar
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.centerInParent
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.horizontalProgressBar
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.themedButton
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent

// Builds a view id from the index of the calling source file in ankoMap (upper bits) and the calling line number.
private inline fun View.assignAnkoId() {
    val fileName = Exception().stackTrace.first().fileName
    // A file not yet in ankoMap gets one more than the largest stored index and is recorded, so
    // later calls from that file reuse it. With an empty map, max() is null, so the first file
    // gets 2.
    val fileIndex = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
    val generatedId = (fileIndex shl 16) or Exception().stackTrace.first().lineNumber
    // This check only runs with assertions enabled. It limits file indices to under 256.
    assert(generatedId < 0xFFFFFF)
    id = generatedId
}

class StampRallyActivityUI: AnkoComponent<Context> {
    /**
     * Reading any of these before createView runs throws UninitializedPropertyAccessException.
     */
    lateinit var toolbar: Toolbar
        private set

    lateinit var webView: MeasurableWebView
        private set

    lateinit var errorView: ViewGroup
        private set

    lateinit var refreshButton: Button
        private set

    lateinit var progressBar: ProgressBar
        private set

    override fun createView(ui: AnkoContext<Context>) = ui.verticalLayout {
        relativeLayout {
            backgroundColorResource = R.color.white
            // The elevation lets the header cast a shadow over the content below it.
            elevation = dip(5).toFloat()

            toolbar = themedToolbar(R.style.ToolBarStyle) {
                assignAnkoId()
            }.lparams(matchParent, matchParent)

            // Both views fill the same relative layout, so the progress bar overlaps the toolbar's
            // lower edge.
            progressBar = horizontalProgressBar(R.style.HorizontalProgressBarStyle) {
                assignAnkoId()
            }.lparams(matchParent, webProgressBarHeight()) {
                alignParentBottom()
            }
        }.lparams(matchParent, getActionBarHeight())

        relativeLayout {
            // The web view is built through a factory lambda because it is a custom view class.
            this@StampRallyActivityUI.webView = ankoView({ MeasurableWebView(it) }, theme = 0) {
                assignAnkoId()
            }.lparams(matchParent, matchParent)

            // The error panel is added after the web view in the same relative layout, so when
            // visible it covers the web view completely.
            errorView = relativeLayout {
                assignAnkoId()
                backgroundColor = Color.WHITE

                verticalLayout {
                    gravity = Gravity.CENTER_HORIZONTAL

                    textView {
                        assignAnkoId()
                        textColorResource = R.color.grayscale3
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                        textAlignment = View.TEXT_ALIGNMENT_CENTER
                        setText(R.string.Message_ConnectionFailed)
                    }.lparams(wrapContent, wrapContent)

                    // The button is 200dp wide and sits 24dp below the message.
                    refreshButton = themedButton(R.style.RefreshButtonStyle) {
                        textResource = R.string.Reload
                        verticalPadding = dip(16)
                        horizontalPadding = dip(24)
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    }.lparams(dip(200), wrapContent) {
                        topMargin = dip(24)
                    }
                }.lparams(wrapContent, wrapContent) {
                    centerInParent()
                }
            }.lparams(matchParent, matchParent)

        }.lparams(matchParent, matchParent)
    }
}
