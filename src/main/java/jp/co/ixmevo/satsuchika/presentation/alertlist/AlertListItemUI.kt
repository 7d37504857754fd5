/*
 * Builds one alert list row in code with Anko: a small gray date line on top and a larger content
 * line placed below it in a relative layout. Both text views are kept in fields so the caller can
 * fill them after createView runs.
 */
package jp.co.ixmevo.satsuchika.presentation.alertlist

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import org.jetbrains.anko.*

class AlertListItemUI : AnkoComponent<Context> {
    // Set only inside createView; reading it before that throws because it is lateinit.
    lateinit var contentsTextView: TextView
        private set
    lateinit var dateTextView: TextView
        private set

    override fun createView(ui: AnkoContext<Context>): View = ui.relativeLayout {
        dateTextView = textView {
            // View id built from a per-file number and the source line
            val fileName = Exception().stackTrace.first().fileName
            // Reuses this file's number from ankoMap, or stores a new one above the current
            // maximum; with an empty map the first file gets 2.
            val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
            val viewId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
            assert(viewId < 0xFFFFFF)
            id = viewId
            textColorResource = R.color.grayscale3
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        }.lparams(width = matchParent, height = wrapContent) {
            alignParentTop()
            horizontalMargin = dip(16)
            topMargin = dip(20)
            bottomMargin = dip(12)
        }

        contentsTextView = textView {
            // View id built from a per-file number and the source line
            val fileName = Exception().stackTrace.first().fileName
            val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
            val viewId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
            assert(viewId < 0xFFFFFF)
            id = viewId
            textColorResource = R.color.grayscale4
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        }.lparams(width = matchParent, height = wrapContent) {
            // Anchoring below dateTextView needs that view to have an id, which is why it is given
            // one above.
            bottomOf(dateTextView)
            horizontalMargin = dip(16)
            bottomMargin = dip(20)
        }
    }
}
