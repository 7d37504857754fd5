/*
 * Builds a rounded white card with Anko: an upper block with a square icon, a bold title and a
 * small info line, and below it a dark gray bar that shows the R.string.GooglePlay text. The whole
 * view tree is built once, in the constructor, and the icon, title and info views are kept in
 * lateinit properties that setIcon, setTitle and setInfo write to. Each view gets an id from
 * ankoId, so the RelativeLayout rules can point at sibling views by id.
 */
package jp.co.ixmevo.satsuchika.presentation.link

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView

import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap

import org.jetbrains.anko._RelativeLayout
import org.jetbrains.anko.alignParentLeft
import org.jetbrains.anko.alignParentTop
import org.jetbrains.anko.bottomOf
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.rightOf
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class LinkItem(context: Context): _RelativeLayout(context) {
    lateinit var iconImageView: RoundedImageView
        private set
    lateinit var titleTextView: TextView
        private set
    lateinit var infoTextView: TextView
        private set
    lateinit var infoSection: ViewGroup
        private set
    lateinit var linkSection: ViewGroup
        private set

    /**
     * Building here means the lateinit properties are set before any setter can be called.
     */
    init {
        createView()
    }

    private fun createView() {
        relativeLayout {
            padding = dip(16)
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                setCornerRadius(dip(10).toFloat())
            }

            // infoSection has to be assigned before the link section is placed, because
            // bottomOf(infoSection) reads its id.
            infoSection = createInfoSection().lparams(matchParent, wrapContent) {
                alignParentTop()
            }

            linkSection = createLinkSection().lparams(matchParent, dip(30)) {
                bottomOf(infoSection)
                topMargin = dip(16)
            }
        }
    }

    // Builds a view id from the file's number in ankoMap (upper bits) and the calling line (lower bits).
    private fun ankoId(element: StackTraceElement): Int {
        val fileName = element.fileName
        // A file seen for the first time gets the largest stored number plus one, or 2 when
        // ankoMap is empty, and that number is stored for later calls.
        val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
        val id = (fileId shl 16) or element.lineNumber
        // Kotlin's assert is only checked when JVM assertions are enabled.
        assert(id < 0xFFFFFF)
        return id
    }

    private fun _RelativeLayout.createInfoSection(): ViewGroup {
        return relativeLayout {
            // The top frame of a newly created Exception is this lambda at this line, so views
            // built on different lines get different ids.
            id = ankoId(Exception().stackTrace.first())

            iconImageView = ankoView({ RoundedImageView(it) }, theme = 0) {
                id = ankoId(Exception().stackTrace.first())
                setCornerRadius(dip(16).toFloat())
            }.lparams(width = dip(107), height = dip(107)) {
                alignParentTop()
                alignParentLeft()
            }

            // The title is built after the icon because rightOf(iconImageView) needs the icon's id
            // to be set already.
            titleTextView = textView {
                id = ankoId(Exception().stackTrace.first())
                textSize = 16f
                typeface = Typeface.DEFAULT_BOLD
            }.lparams(width = matchParent, height = wrapContent) {
                rightOf(iconImageView)
                alignParentTop()
                leftMargin = dip(16)
            }

            // The info line sits to the right of the icon and under the title, 5dp below it.
            infoTextView = textView {
                id = ankoId(Exception().stackTrace.first())
                textSize = 10f
            }.lparams(width = matchParent, height = wrapContent) {
                rightOf(iconImageView)
                bottomOf(titleTextView)
                topMargin = dip(5)
                leftMargin = dip(16)
            }
        }
    }

    private fun _RelativeLayout.createLinkSection(): ViewGroup {
        return relativeLayout {
            id = ankoId(Exception().stackTrace.first())
            background = GradientDrawable().apply {
                setColor(Color.DKGRAY)
                setCornerRadius(dip(10).toFloat())
            }

            textView {
                id = ankoId(Exception().stackTrace.first())
                textResource = R.string.GooglePlay
                textColor = Color.WHITE
                textSize = 16f
                gravity = Gravity.CENTER
            }.lparams(width = matchParent, height = matchParent)
        }
    }

    fun setTitle(title: String) {
        titleTextView.text = title
    }

    /**
     * iconId is a drawable resource id.
     */
    fun setIcon(iconId: Int) {
        iconImageView.imageResource = iconId
    }

    fun setInfo(info: String) {
        infoTextView.text = info
    }
}
