/*
 * Builds a floating map label: a relative layout holding an elevated card with three stacked text
 * views for a title, a location and a link, exposed to the map through MapElementViewData. The
 * constructor builds the whole view tree at once, so the text views exist before any caller
 * touches them. Floor visibility and kind come from mapFloor and linkKind, which stay unset until
 * a caller assigns them. The linkMaterial builder creates the view, runs the caller's block, then
 * attaches the view to its parent.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map.material

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewManager
import android.widget.RelativeLayout
import android.widget.TextView
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.main.map.MapElementKind
import jp.co.ixmevo.satsuchika.presentation.main.map.MapElementViewData
import jp.co.ixmevo.satsuchika.presentation.main.map.MapFloor
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import org.jetbrains.anko._RelativeLayout
import org.jetbrains.anko.cardview.v7.cardView
import org.jetbrains.anko.dip
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.margin
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.wrapContent

class LinkMaterial(context: Context) : _RelativeLayout(context), MapElementViewData {
    /**
     * Read by showUndaerground and showGrond; reading either one before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mapFloor: MapFloor
    lateinit var linkKind: MapElementKind
    /**
     * Assigned once inside createView; callers may change its text but cannot replace the view.
     */
    lateinit var titleTextView: TextView
        private set
    lateinit var locationTextView: TextView
        private set
    lateinit var linkTextView: TextView

    init {
        createView()
    }
    /**
     * True only when mapFloor is Underground; showGrond below does the same for Ground.
     */
    override val showUndaerground: Boolean
        get() = mapFloor == MapFloor.Underground
    override val showGrond: Boolean
        get() = mapFloor == MapFloor.Ground
    /**
     * Fixed offsets, the same for every instance whatever its content or size.
     */
    override val offsetX: Int
        get() = 100
    override val offsetY: Int
        get() = 50
    override val kind: MapElementKind
        get() = linkKind
    override val view: View
        get() = this


    override fun setHighlight(isHighlight: Boolean) {

    }

    /**
     * Called from init; each nested builder block adds its view to the enclosing one, and the text
     * view fields are assigned along the way.
     */
    fun createView(){
        // View ids combine the file's index in ankoMap (upper bits) with the current source line
        val fileName = Exception().stackTrace.first().fileName
        // A file name not yet in ankoMap gets one more than the largest stored index, or 2 when
        // the map is empty, and is stored so later ids from this file reuse it.
        val fileIndex = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
        val viewId = (fileIndex shl 16) or Exception().stackTrace.first().lineNumber
        // Fails once the file index reaches 256, since the shifted index alone then exceeds
        // 0xFFFFFF.
        assert(viewId < 0xFFFFFF)
        id = viewId
        // These minimums apply to the outer layout; the card wraps its content and is centered by
        // the rule at the end.
        minimumWidth = dip(200)
        minimumHeight = dip(100)
        cardView {
            val fileName = Exception().stackTrace.first().fileName
            val fileIndex = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
            val viewId = (fileIndex shl 16) or Exception().stackTrace.first().lineNumber
            assert(viewId < 0xFFFFFF)
            id = viewId
            cardElevation = dip(4).toFloat()
            radius = dip(4).toFloat()
            verticalLayout {
                minimumWidth = dip(100)
                titleTextView = textView {
                    val fileName = Exception().stackTrace.first().fileName
                    val fileIndex = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                    val viewId = (fileIndex shl 16) or Exception().stackTrace.first().lineNumber
                    assert(viewId < 0xFFFFFF)
                    id = viewId
                    textColorResource = R.color.grayscale4
                    typeface = Typeface.DEFAULT_BOLD
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
                }.lparams(width = wrapContent, height = wrapContent)
                locationTextView = textView {
                    val fileName = Exception().stackTrace.first().fileName
                    val fileIndex = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                    val viewId = (fileIndex shl 16) or Exception().stackTrace.first().lineNumber
                    assert(viewId < 0xFFFFFF)
                    id = viewId
                    textColorResource = R.color.grayscale4
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F)
                }.lparams(width = wrapContent, height = wrapContent){
                    // Puts 5dip above and below the location line, separating it from the title
                    // and the link.
                    verticalMargin = dip(5)
                }
                linkTextView = textView {
                    val fileName = Exception().stackTrace.first().fileName
                    val fileIndex = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                    val viewId = (fileIndex shl 16) or Exception().stackTrace.first().lineNumber
                    assert(viewId < 0xFFFFFF)
                    id = viewId
                    textColorResource = R.color.subwayBlue
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F)
                }.lparams(width = wrapContent, height = wrapContent)
            }.lparams(width = wrapContent, height = wrapContent){
                margin = dip(8)
            }
        }.lparams(width = wrapContent, height = wrapContent){
            // Centers the card inside this layout, which matters whenever the minimum size is
            // larger than the card.
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }
    }
}

fun ViewManager.linkMaterial(theme: Int = 0, init: LinkMaterial.() -> Unit): LinkMaterial {
    val view = LinkMaterial(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), theme))
    // Runs the caller's block before attaching, so mapFloor and linkKind can be set before the
    // view joins its parent.
    view.init()
    AnkoInternals.addView(this, view)
    return view
}
