/*
 * Builds a tab-bar button in Anko DSL: an icon above a bold label, inside a RelativeLayout
 * centered vertically. The child views are created in init, so both properties are ready once the
 * constructor returns. setTabItemInfo then fills them from a MainTabBarItemInfo. It uses state
 * lists, so the icon tint and text color follow the view's selected state with no further calls.
 */
package jp.co.ixmevo.satsuchika.presentation.main.root

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.StateListDrawable
import android.support.v4.content.res.ResourcesCompat
import android.view.Gravity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import jp.co.ixmevo.satsuchika.misc.getString
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap

import org.jetbrains.anko.bottomOf
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textView
import org.jetbrains.anko._RelativeLayout

class MainTabButton(context: Context) : _RelativeLayout(context) {

    /**
     * Set by createView during init. The private setter lets callers read the view but not replace
     * it.
     */
    lateinit var iconImageView: ImageView
        private set
    lateinit var labelTextView: TextView
        private set

    init {
        createView()
    }

    private fun createView() {
        val layout = relativeLayout {
            iconImageView = imageView {
                // ファイル名と行番号からビューIDを生成する
                id = run {
                    // The view id comes from ankoMap, which numbers each source file. A file not
                    // yet in the map takes the largest stored number plus one, or 2 when the map
                    // is empty.
                    val fileName = Exception().stackTrace.first().fileName
                    val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                    val viewId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
                    assert(viewId < 0xFFFFFF)
                    viewId
                }
                imageResource = android.R.drawable.btn_star
            }.lparams {
                width = dip(28)
                height = dip(28)
                centerHorizontally()
            }
            labelTextView = textView {
                // ファイル名と行番号からビューIDを生成する
                id = run {
                    // Same scheme as the icon. The different line number gives a different id, and
                    // bottomOf below depends on the icon's id.
                    val fileName = Exception().stackTrace.first().fileName
                    val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                    val viewId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
                    assert(viewId < 0xFFFFFF)
                    viewId
                }
                textSize = 9f
                typeface = Typeface.DEFAULT_BOLD
                gravity = Gravity.CENTER
            }.lparams(width = matchParent, height = dip(20)) {
                bottomOf(iconImageView)
            }

        }
        // Sizes the inner layout to its content and centers it vertically in this button.
        layout.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            this.addRule(RelativeLayout.CENTER_VERTICAL)
        }
    }

    // 外部から呼ぶ用
    fun setTabItemInfo(tabBarItemInfo: MainTabBarItemInfo) {

        labelTextView.text = tabBarItemInfo.tabTitleId.getString()

        // 選択時と非選択時のアイコン色を分ける
        val drawable = StateListDrawable()
        // mutate() gives this copy its own state, so the tint does not change other uses of the
        // same drawable. Selected shows opaque white.
        ResourcesCompat.getDrawable(resources, tabBarItemInfo.imageId, null)
                ?.let { it.mutate() }
                ?.let { it.setTint(Color.WHITE); it }
                .let { drawable.addState(intArrayOf(android.R.attr.state_selected), it) }
        // Unselected is white with alpha 120 of 255.
        ResourcesCompat.getDrawable(resources, tabBarItemInfo.imageId, null)
                ?.let { it.mutate() }
                ?.let { it.setTint(Color.argb(120, 255, 255, 255)); it }
                .let { drawable.addState(intArrayOf(-android.R.attr.state_selected), it) }

        // selected/unselectedに合わせてImageを変更
        iconImageView.setImageDrawable(drawable)

        // 選択時と非選択時の文字色
        val colorStateList = ColorStateList(
                arrayOf(
                        intArrayOf(android.R.attr.state_selected), // selected
                        intArrayOf(-android.R.attr.state_selected) // unselected
                ), intArrayOf(
                Color.WHITE,
                Color.argb(120, 255, 255, 255)
        ))

        // The text color splits on the same selected state as the icon.
        labelTextView.setTextColor(colorStateList)
    }
}
