/*
 * Builds the shared layout for MockActivity and MockFragment: a full-size RelativeLayout holding
 * one bold, centered 25sp TextView that fills it. labelTextView is assigned only inside
 * createView, so reading it before then throws.
 */
package jp.co.ixmevo.satsuchika.mock.presentation

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView

import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textView

/**
 * ２つの画面のモック用にUIを共通化
 */
class MockUI : AnkoComponent<Context>
{
    /** ラベル */
    lateinit var labelTextView : TextView
        private set

    /**
     * View生成
     */
    override fun createView(ui : AnkoContext<Context>) : android.view.View =
            with(ui) {
                relativeLayout {
                    labelTextView = textView {
                        // 呼び出し元のファイル名と行番号から一意な View ID を生成
                        val fileName = Exception().stackTrace.first().fileName
                        val fileId = ankoMap[fileName]
                                ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                        val viewId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
                        assert(viewId < 0xFFFFFF)
                        id = viewId
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 25f)
                        typeface = Typeface.DEFAULT_BOLD
                        gravity = Gravity.CENTER
                    }.lparams(matchParent, matchParent)
                }
            }
}
