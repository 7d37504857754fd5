/*
 * Builds a relative layout that holds one arrow image and serves it as a map element. The image's
 * size is the given width and height in dip, and the element is offset by half of that size.
 * createView runs once from init and gives both views ids from the ankoMap scheme. The
 * arrowMaterial builder configures the view before adding it to its parent.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map.material

import android.content.Context
import android.view.View
import android.view.ViewManager
import android.widget.ImageView
import jp.co.ixmevo.satsuchika.presentation.main.map.MapElementViewData
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import org.jetbrains.anko.dip
import org.jetbrains.anko._RelativeLayout
import org.jetbrains.anko.imageView
import org.jetbrains.anko.internals.AnkoInternals

class ArrowMaterial(val imageWidth: Int, val imageHeight: Int, context: Context) : _RelativeLayout(context), MapElementViewData {
    /**
     * Integer division rounds down, so an odd width of 15 gives an offset of 7.
     */
    override val offsetX = imageWidth / 2
    override val offsetY = imageHeight / 2
    override val showUndaerground = false

    init {
        createView()
    }

    /**
     * An arrow has no highlighted state, so this is a no-op.
     */
    override fun setHighlight(isHighlight: Boolean) {}

    override val view: View
        get() = this

    /**
     * Assigned only in createView, which init calls, so it is set once construction finishes.
     */
    lateinit var arrowImageView: ImageView
        protected set

    protected open fun createView(): Unit = with(this)  {
        // View ids are built from the source file's index in ankoMap and the current line number
        val fileName = Exception().stackTrace.first().fileName
        // A file not yet in the map gets one more than the largest stored id. On an empty map max
        // is null, so it gets 1 + 1 = 2.
        val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
        val materialId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
        assert(materialId < 0xFFFFFF)
        id = materialId

        imageView {
            // The Exception is created on a different line here, so the image's id differs from
            // the layout's.
            val imageFileName = Exception().stackTrace.first().fileName
            val imageFileId = ankoMap[imageFileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[imageFileName] = it }
            val imageId = (imageFileId shl 16) or Exception().stackTrace.first().lineNumber
            assert(imageId < 0xFFFFFF)
            id = imageId
        }.lparams(dip(imageWidth), dip(imageHeight)).apply {
            arrowImageView = this
        }
    }
}

fun ViewManager.arrowMaterial(imageWidth: Int = 0, imageHeight: Int = 0, theme: Int = 0, init: ArrowMaterial.() -> Unit): ArrowMaterial {
    val context = AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), theme)
    val view = ArrowMaterial(imageWidth, imageHeight, context)
    // The caller's block runs before addView, so the view is configured before it joins the
    // parent.
    view.init()
    AnkoInternals.addView(this, view)
    return view
}
