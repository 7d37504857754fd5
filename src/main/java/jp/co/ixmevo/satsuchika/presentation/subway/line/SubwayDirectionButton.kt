/*
 * Builds a tappable card that shows a subway direction. It is a white, rounded vertical container
 * with two text lines placed by weighted spacers, and a full-size frame drawn over it for
 * selection feedback. The view is built once during construction. Later, setDirectionText fills
 * the two text views in order with the pieces of the localized bound-for label and gives the
 * direction larger text than the label words. The subwayDirectionButton extension lets Anko layout
 * DSLs create and nest the card.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.line

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewManager
import android.widget.LinearLayout
import android.widget.TextView

import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.misc.getString
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import jp.co.ixmevo.satsuchika.presentation.misc.getColor
import jp.co.ixmevo.satsuchika.presentation.misc.getSelectableItemDrawable

import org.jetbrains.anko._FrameLayout
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.space
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

/**
 * Creates the button through Anko's ankoView, which runs init on the new view and adds it to the
 * receiving layout.
 */
inline fun ViewManager.subwayDirectionButton(theme: Int = 0, init: SubwayDirectionButton.() -> Unit): SubwayDirectionButton =
    ankoView({ SubwayDirectionButton(it) }, theme, init)

class SubwayDirectionButton(context: Context) : _FrameLayout(context) {

    // Child view ids are built from a per-file prefix (ankoMap) and the source line number
    private fun createView() {
        linearLayout {
            orientation = LinearLayout.VERTICAL
            background = GradientDrawable().apply {
                mutate()
                setColor(getColor(R.color.white))
                cornerRadius = dip(10).toFloat()
            }

            // The outer spacers have weight 10 and the middle one weight 1, so spare height splits
            // 10:1:10 and the two texts sit close together near the vertical centre.
            space {
                val fileName = Exception().stackTrace.first().fileName
                val filePrefix = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                val viewId = (filePrefix shl 16) or Exception().stackTrace.first().lineNumber
                assert(viewId < 0xFFFFFF)
                id = viewId
            }.lparams(height = 0, weight = 10f)

            textViews.add(textView {
                val fileName = Exception().stackTrace.first().fileName
                val filePrefix = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                val viewId = (filePrefix shl 16) or Exception().stackTrace.first().lineNumber
                assert(viewId < 0xFFFFFF)
                id = viewId
                textColorResource = R.color.grayscale4
                // Bottom gravity here and top gravity in the second text view pull both texts
                // toward the narrow middle gap.
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }.lparams(matchParent, wrapContent))

            space {
                val fileName = Exception().stackTrace.first().fileName
                val filePrefix = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                val viewId = (filePrefix shl 16) or Exception().stackTrace.first().lineNumber
                assert(viewId < 0xFFFFFF)
                id = viewId
            }.lparams(height = 0, weight = 1f)

            textViews.add(textView {
                val fileName = Exception().stackTrace.first().fileName
                val filePrefix = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                val viewId = (filePrefix shl 16) or Exception().stackTrace.first().lineNumber
                assert(viewId < 0xFFFFFF)
                id = viewId
                textColorResource = R.color.grayscale4
                gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            }.lparams(matchParent, wrapContent))

            space {
                val fileName = Exception().stackTrace.first().fileName
                val filePrefix = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                val viewId = (filePrefix shl 16) or Exception().stackTrace.first().lineNumber
                assert(viewId < 0xFFFFFF)
                id = viewId
            }.lparams(height = 0, weight = 10f)
        }

        // It is added after the text container, so it draws on top, and matchParent makes it cover
        // the whole card with the selectable-item background.
        frameLayout {
            background = getSelectableItemDrawable()
        }.lparams(matchParent, matchParent)
    }

    // createView fills this in order, and setDirectionText relies on index 0 being the upper text
    // and index 1 the lower.
    val textViews = mutableListOf<TextView>()

    fun setDirectionText(direction: String) {
        // Each pair holds text and its size in dip: 14 for the label words and 22 for the
        // direction.
        val boundFor = getString(R.string.BoundFor).trim() to 14f
        val directionText = direction to 22f

        // Split the label around the "%s" placeholder and put the direction in its place
        val textSizeSet = boundFor.first.split(Regex("((?<=%s)|(?=%s))")).filter(String::isNotBlank).map {
            // The regex splits before and after each %s without consuming it, so a label such as
            // "for %s" yields "for " and "%s". Blank pieces are dropped, and "%s" is replaced by
            // the direction.
            if (it == "%s") directionText else it to boundFor.second
        }

        // Pieces beyond the two text views are ignored, and a text view with no matching piece
        // keeps its previous text and size.
        textViews.forEachIndexed { index, textView ->
            textSizeSet.getOrNull(index)?.let {
                textView.text = it.first
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it.second)
            }
        }
    }

    // This runs after textViews is initialized because property initializers and init blocks
    // execute in declaration order. Placing this block above textViews would make createView add
    // to a list that is not yet created.
    init {
        createView()
    }
}
