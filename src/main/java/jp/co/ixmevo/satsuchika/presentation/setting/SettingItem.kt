/*
 * Builds a clickable settings row at least 56dp tall, in code with Anko. The row has an icon on
 * the left and a title filling the space to its right. At the right edge, an arrow image and a
 * text share the same spot. createView runs from init, so all four views exist once the
 * constructor returns. The setters only change content, and setRightText also hides the arrow.
 */
package jp.co.ixmevo.satsuchika.presentation.setting

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import jp.co.ixmevo.satsuchika.presentation.misc.getColor
import jp.co.ixmevo.satsuchika.presentation.misc.selectableItemDrawable
import org.jetbrains.anko.AnkoException
import org.jetbrains.anko._RelativeLayout
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class SettingItem(context: Context) : _RelativeLayout(context) {
    init {
        createView()
    }

    lateinit var iconImageView: ImageView
        private set
    lateinit var titleTextView: TextView
        private set
    lateinit var selectableImageView: ImageView
        private set
    lateinit var rightTextView: TextView
        private set

    private fun createView() {
        minimumHeight = dip(56)
        backgroundDrawable = selectableItemDrawable
        isClickable = true

        iconImageView = imageView {
            // The first stack frame is this call site, so each view's id comes from its own source
            // line.
            id = nextViewId(Exception().stackTrace.first())
        }.lparams(dip(24), dip(24)) {
            leftMargin = dip(16)
            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            addRule(RelativeLayout.CENTER_VERTICAL)
        }

        selectableImageView = imageView {
            id = nextViewId(Exception().stackTrace.first())
            setColorFilter(getColor(R.color.grayscale2))
            setImageResource(R.drawable.ic_navigate_next_black)
        }.lparams(dip(24), dip(24)) {
            rightMargin = dip(16)
            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            addRule(RelativeLayout.CENTER_VERTICAL)
        }

        rightTextView = textView {
            id = nextViewId(Exception().stackTrace.first())
            textColorResource = R.color.grayscale4
            gravity = Gravity.CENTER_VERTICAL
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        }.lparams(wrapContent, matchParent) {
            rightMargin = dip(16)
            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            addRule(RelativeLayout.CENTER_VERTICAL)
        }

        titleTextView = textView {
            id = nextViewId(Exception().stackTrace.first())
            textColorResource = R.color.grayscale4
            gravity = Gravity.CENTER_VERTICAL
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        }.lparams(matchParent, matchParent) {
            leftMargin = dip(16)
            val anchorId = iconImageView.id
            if (anchorId == View.NO_ID) throw AnkoException("Id is not set for $iconImageView")
            addRule(RelativeLayout.RIGHT_OF, anchorId)
        }
    }

    // Builds a view id from the calling file (upper bits) and line number (lower bits)
    private fun nextViewId(caller: StackTraceElement): Int {
        val fileName = caller.fileName
        // A file name not yet in the map gets one more than the largest stored id, or 2 when the
        // map is empty.
        val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
        val viewId = (fileId shl 16) or caller.lineNumber
        // This holds while file ids stay at 255 or below.
        assert(viewId < 0xFFFFFF)
        return viewId
    }

    fun setImageResource(resourceId: Int) {
        iconImageView.setImageResource(resourceId)
    }

    fun setTitleResource(resourceId: Int) {
        titleTextView.setText(resourceId)
    }

    fun setRightText(text: String) {
        rightTextView.text = text

        // The arrow sits in the same right-edge spot as this text, so it is hidden to avoid
        // overlap.
        selectableImageView.visibility = View.INVISIBLE
    }
}

/**
 * Constructs a SettingItem with the given theme, adds it to this parent, and runs init on it.
 */
inline fun ViewManager.settingItem(theme: Int = 0, init: SettingItem.() -> Unit): SettingItem = ankoView(::SettingItem, theme) { init() }
