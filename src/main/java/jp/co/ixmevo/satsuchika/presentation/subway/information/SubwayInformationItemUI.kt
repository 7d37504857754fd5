/*
 * Builds one list row in code: a small gray post-time label pinned to the top, with a larger
 * message label placed below it. createView must run before either public TextView field is read,
 * since both are lateinit and are only set inside it. Each label gets a computed view id so that
 * the RelativeLayout rule placing the message below the post time has an id to point at.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.information

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.bottomMargin
import org.jetbrains.anko.bottomOf
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.lparams
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.topMargin
import org.jetbrains.anko.wrapContent

class SubwayInformationItemUI : AnkoComponent<Context> {

    /**
     * Readable from outside but assignable only here; it is set during createView so the caller
     * can fill in the row's text afterwards.
     */
    lateinit var postTimeTextView: TextView; private set
    lateinit var messageTextView: TextView; private set

    override fun createView(ui: AnkoContext<Context>): View = with(ui) {
        relativeLayout {

            postTimeTextView = textView {
                // View id: per-file number in the upper bits, source line in the lower 16 bits
                id = run {
                    // The first stack frame is this lambda, so its file name and line number
                    // identify where the view was declared.
                    val fileName = Exception().stackTrace.first().fileName
                    // A file name not yet in ankoMap gets the largest existing value plus one, or
                    // 2 when the map is empty, and that number is stored for reuse. For example,
                    // with fileId 2 and a source line of 39, the id is (2 shl 16) or 39 = 131111.
                    val fileId = ankoMap[fileName]
                            ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                    val viewId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
                    // This caps fileId at 255, since 0xFF shl 16 already reaches 0xFF0000.
                    // Kotlin's assert is only checked when JVM assertions are enabled.
                    assert(viewId < 0xFFFFFF)
                    viewId
                }
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                textColorResource = R.color.grayscale3
            }.lparams(matchParent, wrapContent) {
                // ALIGN_PARENT_TOP anchors this label so that the message can stack beneath it.
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                horizontalMargin = dip(16)
                topMargin = dip(20)
                bottomMargin = dip(12)
            }

            messageTextView = textView {
                // View id: per-file number in the upper bits, source line in the lower 16 bits
                id = run {
                    val fileName = Exception().stackTrace.first().fileName
                    val fileId = ankoMap[fileName]
                            ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                    val viewId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
                    assert(viewId < 0xFFFFFF)
                    viewId
                }
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                textColorResource = R.color.grayscale4
            }.lparams(matchParent, wrapContent) {
                // bottomOf resolves by view id, so it depends on postTimeTextView already having
                // the nonzero id computed above.
                bottomOf(postTimeTextView)
                horizontalMargin = dip(16)
                bottomMargin = dip(20)
            }
        }
    }
}
