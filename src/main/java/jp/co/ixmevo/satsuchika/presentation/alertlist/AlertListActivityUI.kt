/*
 * Builds the alert list screen in code with Anko: a toolbar at the top at action-bar height and,
 * below it, a white area that stacks a list, a centred no-alert message and a centred progress
 * spinner. Each view gets a numeric id computed at runtime from the source file and line where it
 * is built. The toolbar, list, message text and spinner are kept in properties so the owning
 * screen can fill and toggle them after createView returns.
 */
package jp.co.ixmevo.satsuchika.presentation.alertlist

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.Toolbar
import android.view.ViewGroup
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import jp.co.ixmevo.satsuchika.presentation.misc.getActionBarHeight
import jp.co.ixmevo.satsuchika.presentation.misc.getColor
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.appcompat.v7.themedToolbar
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.listView
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textView
import org.jetbrains.anko.themedProgressBar

class AlertListActivityUI : AnkoComponent<Context> {
    /**
     * These four views are assigned only inside createView, so reading one before createView has
     * run throws UninitializedPropertyAccessException; the private setters give callers read-only
     * access.
     */
    lateinit var toolbar: Toolbar private set
    lateinit var listView: ListView private set
    lateinit var emptyTextView: TextView private set
    lateinit var progressBar: ProgressBar private set

    override fun createView(ui: AnkoContext<Context>) = ui.relativeLayout {
        toolbar = themedToolbar(R.style.ToolBarStyle) {
            // id built from a per-file number and the source line
            val fileName = Exception().stackTrace.first().fileName
            // ankoMap is shared: a file name seen before reuses its number, and a new one takes
            // the current maximum plus one; an empty map gives 2 because the null maximum falls
            // back to 1.
            val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
            val newId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
            // Staying below 0xFFFFFF limits file numbers to at most 255.
            assert(newId < 0xFFFFFF)
            id = newId
            elevation = dip(5).toFloat()
        }.also {
            // The WRAP_CONTENT values are replaced at once: the toolbar spans the full width and
            // is exactly the action-bar height, which the content area reuses as its top margin.
            val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT
            lp.height = getActionBarHeight()
            it.layoutParams = lp
        }

        // Children added later draw on top, so the spinner appears over the list and the empty
        // message.
        relativeLayout {
            val fileName = Exception().stackTrace.first().fileName
            val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
            val newId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
            assert(newId < 0xFFFFFF)
            id = newId
            backgroundColor = Color.WHITE

            // Fills the content area around the centred no-alert text; the list uses it as its
            // empty view.
            val emptyLayout = relativeLayout {
                val fileName = Exception().stackTrace.first().fileName
                val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                val newId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
                assert(newId < 0xFFFFFF)
                id = newId

                emptyTextView = textView {
                    setText(R.string.NoAlert)
                    val fileName = Exception().stackTrace.first().fileName
                    val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                    val newId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
                    assert(newId < 0xFFFFFF)
                    id = newId
                }.also {
                    val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT)
                    it.layoutParams = lp
                }
            }.lparams(width= ViewGroup.LayoutParams.MATCH_PARENT, height=ViewGroup.LayoutParams.MATCH_PARENT)


            listView = listView {
                val fileName = Exception().stackTrace.first().fileName
                val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                val newId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
                assert(newId < 0xFFFFFF)
                id = newId
                // ListView shows this layout in place of itself while its adapter is missing or
                // empty, and hides it once items exist.
                emptyView = emptyLayout
                // A GradientDrawable with only a colour set draws a filled rectangle, and
                // dividerHeight sets its thickness to 2dp.
                divider = GradientDrawable().apply {
                    setColor(this@listView.getColor(R.color.grayscale1))
                }
                dividerHeight = dip(2)
            }.also {
                it.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            }

            // A fixed 50dp square centred in the content area; nothing here hides it.
            progressBar = themedProgressBar(R.style.ProgressBarStyle) {
                val fileName = Exception().stackTrace.first().fileName
                val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                val newId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
                assert(newId < 0xFFFFFF)
                id = newId
            }.also {
                val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                lp.width = dip(50)
                lp.height = dip(50)
                lp.addRule(RelativeLayout.CENTER_IN_PARENT)
                it.layoutParams = lp
            }
        }.also {
            val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            // Without this margin, RelativeLayout would place the content at the top-left, under
            // the toolbar.
            lp.topMargin = getActionBarHeight()
            it.layoutParams = lp
        }
    }
}
