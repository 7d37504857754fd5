/*
 * Builds the splash screen layout with Anko: a full-screen background image, with a centered
 * column holding a loading message and a progress bar on top of it. The text view and progress bar
 * are kept in read-only properties so the owning screen can update them. This means createView
 * must run before either property is read.
 */
package jp.co.ixmevo.satsuchika.presentation.splash

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.misc.ProgressBar
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class SplashActivityUI : AnkoComponent<Context> {

    /**
     * Assigned only inside createView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loadingTextView: TextView
        private set
    lateinit var progressBar: ProgressBar
        private set

    override fun createView(ui: AnkoContext<Context>): View = with(ui) {
        relativeLayout {
            imageView {
                // FIT_XY stretches the background to fill the whole layout, ignoring its aspect
                // ratio.
                scaleType = ImageView.ScaleType.FIT_XY
                imageResource = R.drawable.bg_noon
            }.lparams(width = matchParent, height = matchParent)
            verticalLayout {
                gravity = Gravity.CENTER
                loadingTextView = textView {
                    textSize = 16f
                    textColorResource = R.color.grayscale3
                    textResource = R.string.DownloadingData
                }.lparams(width = wrapContent, height = wrapContent)
                progressBar = ankoView({ ProgressBar(it) }, theme = R.style.ProgressBarStyle) {
                    // View id built from a per-file index (upper bits) and the source line (lower 16 bits)
                    val fileName = java.lang.Exception().stackTrace.first().fileName
                    var fileIndex = ankoMap[fileName]
                    if (fileIndex == null) {
                        // A file not yet in the map takes one more than the highest index so far,
                        // or 2 when the map is empty.
                        fileIndex = (ankoMap.values.max() ?: 1) + 1
                        ankoMap[fileName] = fileIndex
                    }
                    val viewId = (fileIndex shl 16) or java.lang.Exception().stackTrace.first().lineNumber
                    assert(viewId < 0xFFFFFF)
                    id = viewId
                }.lparams {
                    margin = dip(12)
                }
            }.lparams(width = wrapContent, height = wrapContent) {
                centerInParent()
            }
        }
    }
}
