/*
 * Builds the subway-information screen in code with Anko. It places a toolbar on top and, below
 * it, a white container that stacks an empty-state layout, the list and a centred progress bar.
 * The built views are published through the four properties, which can only be read after
 * createView has run. Each view's id comes from viewId, which is given the stack frame of the line
 * that assigns it.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.information

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.misc.actionBarHeight
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import jp.co.ixmevo.satsuchika.presentation.misc.getColor
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.listView
import org.jetbrains.anko.progressBar
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textView
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.appcompat.v7.toolbar as appcompatToolbar

class SubwayInformationActivityUI : AnkoComponent<Context> {
	lateinit var toolbar: Toolbar
		private set

	lateinit var listView: ListView
		private set

	lateinit var progressBar: ProgressBar
		private set

	lateinit var emptyTextView: TextView
		private set

	// View ids pack a per-file index into the upper bits and the source line into the lower bits
	private fun viewId(frame: StackTraceElement): Int {
		val fileName = frame.fileName
		val fileIndex = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also {
			ankoMap[fileName] = it
		}
		val id = (fileIndex shl 16) or frame.lineNumber
		assert(id < 0xFFFFFF)
		return id
	}

	override fun createView(ui: AnkoContext<Context>): View = with(ui) {
		relativeLayout {
			toolbar = appcompatToolbar(R.style.ToolBarStyle) {
				// The first frame of a new Exception is this lambda, so the id follows this source
				// line, and two id assignments on one line would get the same id.
				id = viewId(Exception().stackTrace.first())
				elevation = dip(5).toFloat()
			}.lparams {
				width = matchParent
				height = actionBarHeight
			}

			relativeLayout {
				id = viewId(Exception().stackTrace.first())
				backgroundColor = Color.WHITE

				val emptyLayout = relativeLayout {
					id = viewId(Exception().stackTrace.first())
					emptyTextView = textView {
						id = viewId(Exception().stackTrace.first())
					}.lparams {
						centerInParent()
					}
				}.lparams(width = matchParent, height = matchParent)

				listView = listView {
					id = viewId(Exception().stackTrace.first())
					// The list shows emptyLayout in its place whenever its adapter has no rows.
					emptyView = emptyLayout
					divider = GradientDrawable().apply {
						setColor(getColor(R.color.grayscale1))
					}
					dividerHeight = dip(2)
				}.lparams {
					width = matchParent
					height = matchParent
				}

				progressBar = progressBar {
					id = viewId(Exception().stackTrace.first())
				}.lparams(width = dip(50), height = dip(50)) {
					centerInParent()
				}
			}.lparams {
				width = matchParent
				height = matchParent
				// Pushes the content below the toolbar, whose height is the same actionBarHeight.
				topMargin = actionBarHeight
			}
		}
	}
}
