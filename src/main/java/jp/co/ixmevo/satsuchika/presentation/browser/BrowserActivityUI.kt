/*
 * Builds the browser screen's view tree with Anko. The top is a header strip holding a toolbar and
 * a thin horizontal progress bar. Below it, a content area stacks an opaque error panel, with a
 * message and a reload button, over a web view. createView must run before any exposed view
 * property is read, because each is assigned only while the tree is built. Several views get ids
 * from a shared ankoMap: it gives each source file a numeric prefix, which is combined with the
 * line number of the statement building the id.
 */
package jp.co.ixmevo.satsuchika.presentation.browser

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
import jp.co.ixmevo.satsuchika.presentation.misc.actionBarHeight
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import jp.co.ixmevo.satsuchika.presentation.misc.webProgressBarHeight
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.appcompat.v7.toolbar
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.button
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
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent

class BrowserActivityUI : AnkoComponent<Context> {

    /**
     * Like the other lateinit views below, reading this before createView has run throws
     * UninitializedPropertyAccessException, and the private setter lets only this class assign it.
     */
    lateinit var webView: MeasurableWebView
        private set

    lateinit var toolbar: Toolbar
        private set

    lateinit var progressBar: ProgressBar
        private set

    lateinit var errorView: ViewGroup
        private set

    lateinit var refreshButton: Button
        private set

    /**
     * Returns the outer vertical layout, with the header first and the content area filling the
     * rest; calling it again overwrites the stored references with the new tree's views.
     */
    override fun createView(ui: AnkoContext<Context>): View = with(ui) {
        verticalLayout {
            relativeLayout {
                toolbar = toolbar(R.style.ToolBarStyle) {
                    // View id built from a per-file prefix and the source line number
                    id = run {
                        // The first frame of a freshly built Exception is the frame creating it,
                        // so fileName names the file holding this code.
                        val fileName = Exception().stackTrace.first().fileName
                        // An unseen file gets one more than the largest stored prefix; with an
                        // empty map max() is null, so the first file gets 2 and the next gets 3,
                        // and the value is stored for reuse.
                        val prefix = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                        val generatedId = (prefix shl 16) or Exception().stackTrace.first().lineNumber
                        // With 16 bits taken by the line number, staying under 0xFFFFFF allows
                        // prefixes only below 256.
                        assert(generatedId < 0xFFFFFF)
                        generatedId
                    }
                }.lparams {
                    width = matchParent
                    height = matchParent
                }
                progressBar = horizontalProgressBar(R.style.HorizontalProgressBarStyle) {
                    id = run {
                        val fileName = Exception().stackTrace.first().fileName
                        val prefix = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                        val generatedId = (prefix shl 16) or Exception().stackTrace.first().lineNumber
                        assert(generatedId < 0xFFFFFF)
                        generatedId
                    }
                }.lparams {
                    width = matchParent
                    height = webProgressBarHeight()
                    // The toolbar fills the whole strip, so the bar sits over the toolbar's lower
                    // edge.
                    alignParentBottom()
                }
                backgroundColorResource = R.color.white
                // Lifts the header above the content area so it casts a shadow onto it.
                elevation = dip(5).toFloat()
            }.lparams (width = matchParent, height = actionBarHeight)
            relativeLayout {
                webView = ankoView({ MeasurableWebView(it) }, theme = 0) {
                    id = run {
                        val fileName = Exception().stackTrace.first().fileName
                        val prefix = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                        val generatedId = (prefix shl 16) or Exception().stackTrace.first().lineNumber
                        assert(generatedId < 0xFFFFFF)
                        generatedId
                    }
                }.lparams {
                    width = matchParent
                    height = matchParent
                }
                // Added after the web view in the same RelativeLayout and filling it with a white
                // background, so it hides the page whenever it is visible.
                errorView = relativeLayout {
                    id = run {
                        val fileName = Exception().stackTrace.first().fileName
                        val prefix = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                        val generatedId = (prefix shl 16) or Exception().stackTrace.first().lineNumber
                        assert(generatedId < 0xFFFFFF)
                        generatedId
                    }
                    backgroundColor = Color.WHITE
                    verticalLayout {
                        gravity = Gravity.CENTER_HORIZONTAL
                        textView(R.string.Message_ConnectionFailed) {
                            id = run {
                                val fileName = Exception().stackTrace.first().fileName
                                val prefix = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                                val generatedId = (prefix shl 16) or Exception().stackTrace.first().lineNumber
                                assert(generatedId < 0xFFFFFF)
                                generatedId
                            }
                            textColorResource = R.color.grayscale3
                            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                            textAlignment = View.TEXT_ALIGNMENT_CENTER
                        }.lparams (width = wrapContent)
                        // Unlike the views above, this button gets no generated id; it is reached
                        // only through refreshButton.
                        refreshButton = button(theme = R.style.RefreshButtonStyle) {
                            textResource = R.string.Reload
                            verticalPadding = dip(16)
                            horizontalPadding = dip(24)
                            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                        }.lparams (width = dip(200), height = wrapContent) {
                            topMargin = dip(24)
                        }
                    }.lparams (width = wrapContent, height = wrapContent) {
                        centerInParent()
                    }
                }.lparams (width = matchParent, height = matchParent)
            }.lparams (width = matchParent, height = matchParent)
        }
    }
}
