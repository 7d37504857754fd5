/*
 * Builds the map marker for an information station: a translucent red circle with the info icon
 * centred on it and a small caption underneath, stacked vertically and centred in the marker.
 * createView assembles that view tree, giving each child an id from ankoViewId, which encodes the
 * calling source file and line. infoMaterial lets a parent layout create, configure and attach a
 * marker in one call.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map.material

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewManager
import android.widget.RelativeLayout
import android.widget.TextView
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.main.map.MapElementKind
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class InfoMaterial(context: Context): IconBaseMaterial(context) {
    /**
     * Assigned only inside createView, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var titleTextView: TextView
        private set

    override val offsetX = 50
    override val offsetY = 50
    override val showGrond = false
    override val iconId: Int
        get() = R.drawable.map_icon_info
    override val kind: MapElementKind
        get() = MapElementKind.Information

    override fun createView() {
        minimumHeight = dip(100)
        minimumWidth = dip(100)
        // Clipping is turned off here and in both nested layouts so children drawing beyond a
        // parent's bounds are not cut off.
        clipChildren = false
        clipToPadding = false

        verticalLayout {
            id = ankoViewId()
            gravity = Gravity.CENTER
            clipChildren = false
            clipToPadding = false

            relativeLayout {
                id = ankoViewId()
                gravity = Gravity.CENTER
                clipChildren = false
                clipToPadding = false

                highlightView = relativeLayout {
                    id = ankoViewId()
                    background = GradientDrawable().apply {
                        // Alpha 50 of 255 keeps the red circle mostly transparent behind the icon.
                        setColor(Color.argb(50, 255, 0, 0))
                        shape = GradientDrawable.OVAL
                    }
                }.lparams(width = dip(highlightSize), height = dip(highlightSize)) {
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                }
                highlight = false

                // Added after the circle, so RelativeLayout draws the icon on top of it.
                iconImageView = imageView {
                    id = ankoViewId()
                    setImageResource(iconId)
                }.lparams(width = dip(iconSize), height = dip(iconSize)) {
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                }
            }.lparams(width = dip(highlightSize), height = dip(highlightSize)) {
                gravity = Gravity.CENTER
            }

            titleTextView = textView {
                id = ankoViewId()
                // Sized in dip rather than sp, so the caption ignores the user's font scale.
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F)
                gravity = Gravity.CENTER
                setText(R.string.InfoStation)
            }.lparams(width = wrapContent, height = wrapContent) {
                gravity = Gravity.CENTER
            }
        }.lparams(width = wrapContent, height = wrapContent) {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }
    }
}

// Builds a view id from a per-file index (upper bits) and the calling line number (lower bits).
@Suppress("NOTHING_TO_INLINE")
private inline fun ankoViewId(): Int {
    // Because this function is inlined, the first stack frame is the calling method, which gives
    // the file name used as the map key.
    val fileName = Exception().stackTrace.first().fileName
    var fileIndex = ankoMap[fileName]
    if (fileIndex == null) {
        // A new file takes the largest stored index plus one, or 2 when the map is empty; with
        // {A:2, B:3} the next file gets 4.
        fileIndex = (ankoMap.values.max() ?: 1) + 1
        ankoMap[fileName] = fileIndex
    }
    val viewId = (fileIndex shl 16) or Exception().stackTrace.first().lineNumber
    // Holds only while fileIndex stays below 256, and is checked only when JVM assertions are
    // enabled.
    assert(viewId < 16777215)
    return viewId
}

inline fun ViewManager.infoMaterial(theme: Int = 0, init: InfoMaterial.() -> Unit): InfoMaterial {
    val view = InfoMaterial(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), theme))
    // Runs the caller's setup before the view is attached to the parent.
    view.init()
    AnkoInternals.addView(this, view)
    return view
}
