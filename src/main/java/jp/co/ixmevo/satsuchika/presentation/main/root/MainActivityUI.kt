/*
 * Builds the main screen's view tree in code with Anko. The tree holds a full-size patterned
 * background, a toolbar with settings and alert buttons, a three-tab bar at the bottom, and a
 * non-swiping view pager between the toolbar and the tabs. createView must run before any of the
 * public view properties are read, because they are lateinit and are set only inside it. Each
 * view's id is built from a number for this file, kept in the shared ankoMap, and the source line
 * that builds it. The relative layout rules depend on those ids.
 */
package jp.co.ixmevo.satsuchika.presentation.main.root

import android.content.Context
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.misc.NoSwipeViewPager
import jp.co.ixmevo.satsuchika.presentation.misc.actionBarHeight
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import jp.co.ixmevo.satsuchika.presentation.misc.selectableItemDrawable
import jp.co.ixmevo.satsuchika.presentation.misc.colorpattern.ColorPatternBG

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.bottomOf
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageButton
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.topOf
import org.jetbrains.anko.appcompat.v7.toolbar
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.design.tabItem
import org.jetbrains.anko.design.tabLayout

class MainActivityUI : AnkoComponent<Context> {

    override fun createView(ui: AnkoContext<Context>): View = with(ui) {
        relativeLayout {
            // Added first so the relative layout draws it beneath every later child. Theme 0
            // applies no extra theme wrapper.
            colorPatternBG = ankoView({ ColorPatternBG(it) }, theme = 0) {
                // View id built from this source file and the line of the call
                val fileName = Exception().stackTrace.first().fileName
                val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                val viewId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
                assert(viewId < 0xFFFFFF)
                id = viewId
                buttonAreaVisible = false
            }.lparams(width = matchParent, height = matchParent)
            toolbar = toolbar(R.style.ToolBarStyle) {
                val fileName = Exception().stackTrace.first().fileName
                val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                val viewId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
                assert(viewId < 0xFFFFFF)
                id = viewId
                // Lifts the toolbar above the background so it casts a shadow.
                elevation = dip(5).toFloat()

                // These buttons are children of the Toolbar, so their lparams are Toolbar layout
                // params. The right gravity places both buttons at the toolbar's end, vertically
                // centred.
                settingButton = imageButton {
                    val fileName = Exception().stackTrace.first().fileName
                    val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                    val viewId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
                    assert(viewId < 0xFFFFFF)
                    id = viewId
                    backgroundDrawable = selectableItemDrawable
                    setImageResource(R.drawable.ic_settings)
                }.lparams(width = dip(24), height = dip(24)) {
                    rightMargin = dip(16)
                    gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                }
                alertButton = imageButton {
                    val fileName = Exception().stackTrace.first().fileName
                    val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                    val viewId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
                    assert(viewId < 0xFFFFFF)
                    id = viewId
                    backgroundDrawable = selectableItemDrawable
                    setImageResource(R.drawable.ic_notifications)
                }.lparams(width = dip(24), height = dip(24)) {
                    rightMargin = dip(24)
                    gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                }
            }.lparams {
                width = matchParent
                height = actionBarHeight
            }

            // The three tab items carry no content of their own; each one gets a custom view in
            // the loop below.
            tabLayout = tabLayout {
                val fileName = Exception().stackTrace.first().fileName
                val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                val viewId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
                assert(viewId < 0xFFFFFF)
                id = viewId
                tabItem {}
                tabItem {}
                tabItem {}
                // Makes the selected-tab underline invisible.
                tabSelectedIndicator?.alpha = 0
            }.lparams(width = matchParent, height = dip(60)) {
                // Pinned to the bottom edge; the view pager's layout rules depend on this
                // position.
                alignParentBottom()
            }

            // Each tab gets a MainTabButton set up from the MainTabBarItemInfo value at the same
            // index. That enum therefore needs at least as many values as there are tabs, listed
            // in tab order.
            for (index in 0..tabLayout.tabCount) {
                tabLayout.getTabAt(index)?.let { tab ->
                    val button = ankoView({ MainTabButton(it) }, theme = 0) {
                        setTabItemInfo(MainTabBarItemInfo.values()[index])
                    }
                    tab.setCustomView(button)
                }
            }

            tabLayout.apply {
                // Removes padding from each ViewGroup inside the TabLayout's first child so the
                // custom buttons can fill their tabs.
                val vg = getChildAt(0) as? ViewGroup
                vg?.let {
                    for (index in 0..it.childCount) {
                        (it.getChildAt(index) as? ViewGroup)?.setPadding(0, 0, 0, 0)
                    }
                }
            }

            // Must be created after the toolbar and tab layout, because its layout rules refer to
            // their ids.
            viewPager = ankoView({ NoSwipeViewPager(it) }, theme = 0) {
                val fileName = Exception().stackTrace.first().fileName
                val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                val viewId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
                assert(viewId < 0xFFFFFF)
                id = viewId
                // Keeps up to five pages on each side of the current one alive, so switching tabs
                // does not recreate their pages.
                offscreenPageLimit = 5
            }.lparams(width = matchParent, height = matchParent) {
                // Together with the next rule, this fits the pager between the toolbar and the tab
                // bar.
                topOf(tabLayout)
                bottomOf(toolbar)
            }
        }
    }

    /**
     * Set only by createView; reading any of these views earlier throws
     * UninitializedPropertyAccessException. The private setters stop callers from replacing the
     * views.
     */
    lateinit var toolbar: Toolbar
        private set
    lateinit var colorPatternBG: ColorPatternBG
        private set
    lateinit var settingButton: ImageButton
        private set
    lateinit var alertButton: ImageButton
        private set

    lateinit var tabLayout: TabLayout
        private set
    lateinit var viewPager: ViewPager
        private set
}
