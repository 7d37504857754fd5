/*
 * Builds the link screen with Anko: a toolbar at the top, and below it a full-size container
 * holding a ColorPatternBG background with a LinkItem card pinned to its top. The toolbar,
 * background and item are kept in properties with private setters, so the owning activity can
 * reach them once createView has run; they are lateinit, so reading one earlier throws. Each
 * view's id comes from the source file and line of the code that builds it.
 */
package jp.co.ixmevo.satsuchika.presentation.link

import android.content.Context
import android.support.v7.widget.Toolbar
import android.view.View

import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.misc.getString
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import jp.co.ixmevo.satsuchika.presentation.misc.getActionBarHeight
import jp.co.ixmevo.satsuchika.presentation.misc.colorpattern.ColorPatternBG

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentTop
import org.jetbrains.anko.appcompat.v7.toolbar
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.wrapContent

class LinkActivityUI : AnkoComponent<Context> {
	lateinit var linkItem: LinkItem
		private set
	lateinit var toolbar: Toolbar
		private set
	lateinit var colorPatternBG: ColorPatternBG
		private set

	override fun createView(ui: AnkoContext<Context>): View = ui.relativeLayout {
		toolbar = toolbar(R.style.ToolBarStyle) {
			// ソースファイル名と行番号からビューIDを生成
			id = run {
				val fileName = Exception().stackTrace.first().fileName
				val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
				val viewId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
				// Kotlin's assert only checks this when JVM assertions are enabled.
				assert(viewId < 0xFFFFFF)
				viewId
			}
			elevation = dip(5).toFloat()
		}.lparams(width = matchParent, height = getActionBarHeight())

		relativeLayout {
			id = run {
				val fileName = Exception().stackTrace.first().fileName
				val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
				val viewId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
				assert(viewId < 0xFFFFFF)
				viewId
			}

			colorPatternBG = ankoView({ ColorPatternBG(it) }, theme = 0) {
				id = run {
					val fileName = Exception().stackTrace.first().fileName
					val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
					val viewId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
					assert(viewId < 0xFFFFFF)
					viewId
				}
				buttonAreaVisible = false
			}.lparams(width = matchParent, height = matchParent)

			linkItem = ankoView({ LinkItem(it) }, theme = 0) {
				id = run {
					val fileName = Exception().stackTrace.first().fileName
					val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
					val viewId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
					assert(viewId < 0xFFFFFF)
					viewId
				}
				setIcon(R.drawable.link_domingo)
				setTitle("Domingo")
				setInfo(getString(R.string.DomingoDescription))
			}.lparams(width = matchParent, height = wrapContent) {
				alignParentTop()

				margin = dip(16)
			}
		}.lparams(width = matchParent, height = matchParent) {
			// RelativeLayout places children at the top left by default, so a top margin of the
			// toolbar's height keeps this content below the toolbar.
			topMargin = getActionBarHeight()
		}
	}
}
