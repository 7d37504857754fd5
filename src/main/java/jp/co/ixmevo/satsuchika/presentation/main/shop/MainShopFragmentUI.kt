/*
 * Builds the shop screen's views in code: a white loading screen with a spinner, a full-size web
 * view, and a white error screen with a message and a reload button, all stacked in one relative
 * layout. Each of these is exposed through a property so the caller can show, hide or wire it up
 * once createView has run. Children added later draw over earlier ones, so the error screen sits
 * above the web view, which sits above the loading screen.
 */
package jp.co.ixmevo.satsuchika.presentation.main.shop

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.misc.CommonWebView
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.textView
import org.jetbrains.anko.themedButton
import org.jetbrains.anko.themedProgressBar
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textResource
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.textColorResource

class MainShopFragmentUI : AnkoComponent<Context> {

    /**
     * These four are set only inside createView, so reading any of them before createView has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var progressView: RelativeLayout
        private set
    lateinit var webView: CommonWebView
        private set
    lateinit var errorView: ViewGroup
        private set
    lateinit var refreshButton: Button
        private set

    override fun createView(ui: AnkoContext<Context>): View = with(ui) {
        relativeLayout {
            progressView = relativeLayout {
                // View id built from a per-file number (upper bits) and the source line number
                id = run {
                    // The first stack frame is this lambda, so fileName is this source file and
                    // every view built here shares one file number.
                    val fileName = Exception().stackTrace.first().fileName
                    val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                    ((fileId shl 16) or Exception().stackTrace.first().lineNumber).also { assert(it < 0xFFFFFF) }
                }

                // Opaque white hides whatever lies beneath while loading.
                backgroundColor = Color.WHITE
                gravity = Gravity.CENTER

                themedProgressBar(R.style.ProgressBarStyle)
            }.lparams(matchParent, matchParent)

            // Theme 0 builds the view with the context as it is, without wrapping it in a theme.
            webView = ankoView({ CommonWebView(it) }, theme = 0) {
                // Same id scheme as above, so ids in this file differ only by the source line they
                // are computed on.
                id = run {
                    val fileName = Exception().stackTrace.first().fileName
                    val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                    ((fileId shl 16) or Exception().stackTrace.first().lineNumber).also { assert(it < 0xFFFFFF) }
                }
            }.lparams(matchParent, matchParent)

            errorView = relativeLayout {
                id = run {
                    val fileName = Exception().stackTrace.first().fileName
                    val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                    ((fileId shl 16) or Exception().stackTrace.first().lineNumber).also { assert(it < 0xFFFFFF) }
                }

                backgroundColor = Color.WHITE

                verticalLayout {
                    gravity = Gravity.CENTER_HORIZONTAL

                    textView {
                        id = run {
                            val fileName = Exception().stackTrace.first().fileName
                            val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                            ((fileId shl 16) or Exception().stackTrace.first().lineNumber).also { assert(it < 0xFFFFFF) }
                        }

                        textColorResource = R.color.grayscale3
                        // Sized in dip rather than sp, so the text does not follow the system font
                        // scale.
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)

                        textAlignment = View.TEXT_ALIGNMENT_CENTER

                        setText(R.string.Message_ConnectionFailed)
                    }.lparams(width = wrapContent)

                    // Exposed through refreshButton, and no click handler is set here.
                    refreshButton = themedButton(R.style.RefreshButtonStyle) {
                        textResource = R.string.Reload
                        verticalPadding = dip(16)
                        horizontalPadding = dip(24)
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    }.lparams(width = dip(200), height = wrapContent) {
                        // Separates the button from the failure message above it.
                        topMargin = dip(24)
                    }
                }.lparams(width = wrapContent,
                        height = wrapContent) {
                    // Centers the message-and-button column both ways within the error view.
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                }
            }.lparams(matchParent, matchParent)
        }
    }
}
