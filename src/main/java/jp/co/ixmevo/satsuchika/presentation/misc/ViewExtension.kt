/*
 * Makes view ids from the calling file and line, reads drawables, colors and sizes from the theme,
 * picks values by API level, and sets visibility. The ids come from a shared map that gives each
 * calling file its own prefix.
 */
package jp.co.ixmevo.satsuchika.presentation.misc

import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.TypedValue
import android.view.View

import jp.co.ixmevo.satsuchika.R

import org.jetbrains.anko.dip

var ankoMap: HashMap<String, Int> = HashMap<String, Int>()

fun genViewId(): Int {
    // Index 1 of the stack trace is the caller, so two calls on one source line return the same
    // id.
    val first = Exception().stackTrace[1]
    var prefix = ankoMap[first.fileName]
    if (prefix == null) {
        // A new file gets the largest prefix so far plus one. The first file gets 2, since an
        // empty map falls back to 1.
        prefix = (ankoMap.values.max() ?: 1) + 1
        ankoMap[first.fileName] = prefix
    }
    // shift prefix by 16 bits; the id must stay within 24 bits.
    // top 8 bits are for prefix
    // lower 16 bits are the line number.
    val id = (prefix shl 16) or (first.lineNumber)
    assert(id < 0xFFFFFF)
    return id
}

/**
 * Resolves one theme attribute to a drawable, and returns null if reading it throws a
 * RuntimeException.
 */
private fun View.getDrawable(attributeId: Int): Drawable? {
    return try {
        val styledAttributes = context.obtainStyledAttributes(intArrayOf(attributeId))
        val drawable = styledAttributes.getDrawable(0)
        styledAttributes.recycle()
        drawable
    } catch (exception: RuntimeException) {
        null
    }
}

fun View.getColor(id: Int): Int {
    return if (Build.VERSION.SDK_INT < 23) {
        resources.getColor(id)
    } else {
        resources.getColor(id, context.theme)
    }
}

fun View.getActionBarHeight(): Int {
    val attrs = TypedValue()
    // Returns 0 when the theme does not define actionBarSize.
    return if (context.theme.resolveAttribute(R.attr.actionBarSize, attrs, true))
        TypedValue.complexToDimensionPixelSize(attrs.data, resources.displayMetrics)
    else 0
}

fun View.getSelectableItemDrawable(): Drawable? {
    return getDrawable(android.R.attr.selectableItemBackground);
}

/**
 * Returns the flag so the call can sit inside a condition. A hidden view becomes GONE only when
 * goneMode is set.
 */
fun View.setVisible(visible: Boolean, goneMode: Boolean = false) : Boolean {
    visibility = if (visible) View.VISIBLE else if (goneMode) View.GONE else View.INVISIBLE
    return visible
}

fun fromHtml(html: String): Spanned {
    return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
        Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(html)
    }
}

fun View.webProgressBarHeight() : Int {
    return run {
        if (Build.VERSION.SDK_INT < 23) {
            context.dip(6)
        } else {
            context.dip(3)
        }
    }
}

fun View.webProgressBarMarginTop() : Int {
    return run {
        if (Build.VERSION.SDK_INT < 23) {
            context.dip(4)
        } else {
            context.dip(0)
        }
    }
}
