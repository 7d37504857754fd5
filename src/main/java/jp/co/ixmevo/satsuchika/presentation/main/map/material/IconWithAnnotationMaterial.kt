/*
 * Builds a map marker view that shows the station icon with a small centered title beneath it, and
 * turns off the base material's ground and highlighting. createView stacks the icon and title in a
 * vertical layout centered in this view, and must run before titleTextView is read. Each view ID
 * comes from ankoId, which encodes the source file and line where the ID is set, using the shared
 * ankoMap.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map.material

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class IconWithAnnotationMaterial(context: Context) : IconBaseMaterial(context) {

    companion object {
        const val OFFSET_X = 50
        const val OFFSET_Y = 50
    }

    override val offsetX: Int
        get() = OFFSET_X

    override val offsetY: Int
        get() = OFFSET_Y

    // 配置するアイコンを返す
    override val iconId: Int
        get() = R.drawable.map_icon_station

    // グラウンドを配置するかどうか
    override val showGrond: Boolean
        get() = false

    // ハイライト表示は行わない
    override fun setHighlight(isHighlight: Boolean) {
    }

    // タイトル表示テキストビュー
    lateinit var titleTextView: TextView
        /**
         * Assigned only in createView; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        private set

    // 呼び出し元のファイル名と行番号からビューIDを生成する
    private fun ankoId(element: StackTraceElement): Int {
        val fileName = element.fileName
        val fileId = ankoMap[fileName] ?: run {
            // An empty map gives the first file ID 2; otherwise a new file gets one more than the
            // highest ID already handed out.
            val next = (ankoMap.values.max() ?: 1) + 1
            ankoMap[fileName] = next
            next
        }
        val viewId = (fileId shl 16) or element.lineNumber
        assert(viewId < 0xFFFFFF)
        return viewId
    }

    // ベースビューの作成
    override fun createView() {
        // The first stack frame is the line that creates the Exception, so moving these statements
        // changes the generated IDs.
        id = ankoId(Exception().stackTrace.first())
        minimumHeight = dip(100)
        minimumWidth = dip(100)
        isClickable = false

        verticalLayout {
            id = ankoId(Exception().stackTrace.first())
            gravity = Gravity.CENTER

            // アイコン
            iconImageView = imageView(iconId) {
                id = ankoId(Exception().stackTrace.first())
            }.lparams(dip(iconSize), dip(iconSize)) {
                gravity = Gravity.CENTER
            }

            // 駅名
            titleTextView = textView {
                id = ankoId(Exception().stackTrace.first())
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                gravity = Gravity.CENTER
            }.lparams(wrapContent, wrapContent) {
                gravity = Gravity.CENTER
            }
        }.lparams(wrapContent, wrapContent) {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }
    }
}
