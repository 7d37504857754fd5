/*
 * Builds the event screen's views with Anko: a white relative layout holding a swipe-to-refresh
 * container that wraps a full-size list view. Both views are exposed through properties that are
 * set inside createView, so reading them before createView has run throws.
 */
package jp.co.ixmevo.satsuchika.presentation.main.event

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.widget.ListView

import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.listView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.support.v4.swipeRefreshLayout

class MainEventFragmentUI : AnkoComponent<Context> {

    lateinit var eventListView: ListView
        private set

    lateinit var swipeRefreshLayout: SwipeRefreshLayout
        private set

    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        relativeLayout() {
            backgroundColorResource = R.color.white
            swipeRefreshLayout = swipeRefreshLayout {
                // View id built from a per-file prefix (upper bits) and the source line number (lower 16 bits)
                val fileName = Exception().stackTrace.first().fileName
                // Reuses the prefix already stored for this file name; otherwise takes one more
                // than the largest stored prefix (1 if the map is empty, giving 2) and records it
                // for later calls.
                val filePrefix = ankoMap[fileName]
                        ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                val viewId = (filePrefix shl 16) or Exception().stackTrace.first().lineNumber
                assert(viewId < 0xFFFFFF)
                id = viewId
                eventListView = listView()
            }.lparams(width = matchParent, height = matchParent)
        }
    }
}
