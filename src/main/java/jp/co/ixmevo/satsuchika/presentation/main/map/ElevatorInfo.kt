/*
 * Builds an elevator info panel in code with Anko: a card holding a 24dp close button pinned
 * top-right and, to its left, a column with a bold title and a smaller service-time line. Each
 * view's id comes from viewId, which combines this file's slot in the shared ankoMap with the line
 * that creates the view. The panel starts hidden; show fills both texts and makes it visible, and
 * hide clears them and hides it.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageButton
import android.widget.TextView

import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import jp.co.ixmevo.satsuchika.presentation.misc.getColor
import jp.co.ixmevo.satsuchika.presentation.misc.getSelectableItemDrawable
import jp.co.ixmevo.satsuchika.presentation.misc.setVisible

import org.jetbrains.anko._RelativeLayout
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.cardview.v7.cardView
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageButton
import org.jetbrains.anko.leftOf
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class ElevatorInfo(context: Context) : _RelativeLayout(context) {
    /**
     * Assigned inside createView during init and read-only outside, so callers can reach the
     * button but not replace it.
     */
    lateinit var closeButton: ImageButton
        private set
    lateinit var titleTextView: TextView
        private set
    lateinit var serviceTimeTextView: TextView
        private set

    /**
     * createView must run here because show and hide touch the lateinit views, and createView
     * itself ends by calling hide.
     */
    init {
        createView()
    }

    // Builds a view id from the caller file's slot in ankoMap (upper bits) and the caller's line number (lower bits)
    private fun viewId(caller: StackTraceElement): Int {
        val fileName = caller.fileName
        var fileId = ankoMap[fileName]
        if (fileId == null) {
            // Slots start at 2 when ankoMap is empty, since max falls back to 1.
            fileId = (ankoMap.values.max() ?: 1) + 1
            ankoMap[fileName] = fileId
        }
        val id = (fileId shl 16) or caller.lineNumber
        // Keeps the id below 2^24, so fileId must stay under 256.
        assert(id < 16777215)
        return id
    }

    private fun createView() {
        // The first stack frame is where the Exception is built, so each view on its own line gets
        // a distinct id.
        id = viewId(Exception().stackTrace.first())
        cardView {
            id = viewId(Exception().stackTrace.first())
            relativeLayout {
                id = viewId(Exception().stackTrace.first())
                val pl = dip(5)
                setPadding(pl, pl, pl, pl)

                closeButton = imageButton {
                    id = viewId(Exception().stackTrace.first())
                    backgroundDrawable = getSelectableItemDrawable()
                    setColorFilter(getColor(R.color.grayscale2))
                    setImageResource(R.drawable.ic_close_black)
                }.lparams(width = dip(24), height = dip(24)) {
                    addRule(ALIGN_PARENT_TOP)
                    addRule(ALIGN_PARENT_RIGHT)
                }

                verticalLayout {
                    id = viewId(Exception().stackTrace.first())
                    gravity = Gravity.CENTER_VERTICAL

                    titleTextView = textView {
                        id = viewId(Exception().stackTrace.first())
                        textColorResource = R.color.grayscale4
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                        typeface = Typeface.DEFAULT_BOLD
                        gravity = Gravity.CENTER_VERTICAL
                    }.lparams(width = matchParent, height = 0, weight = 1f) {
                        bottomMargin = dip(8)
                    }

                    serviceTimeTextView = textView {
                        id = viewId(Exception().stackTrace.first())
                        textColorResource = R.color.grayscale4
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                        gravity = Gravity.CENTER_VERTICAL
                    }.lparams(width = matchParent, height = 0, weight = 1f)

                }.lparams(width = matchParent, height = wrapContent) {
                    // leftOf works through the close button's id, which is why that button gets an
                    // id above.
                    leftOf(closeButton)
                    margin = dip(8)
                }
            }
        }

        hide()
    }

    /**
     * Both texts default to empty, so show() with no arguments reveals a blank panel.
     */
    fun show(title: String = "", serviceTime: String = "") {
        titleTextView.text = title
        serviceTimeTextView.text = serviceTime

        setVisible(true)
    }

    fun hide() {
        // Clears old text so a hidden panel keeps no stale elevator data.
        titleTextView.text = ""
        serviceTimeTextView.text = ""

        setVisible(false)
    }
}
