/*
 * Builds the settings screen with Anko: a RelativeLayout with an elevated toolbar and, under it, a
 * white vertical list of six SettingItem rows split by thin gray dividers. createView is the only
 * place that assigns the lateinit properties, so it must run before any of them is read, or
 * reading throws UninitializedPropertyAccessException.
 */
package jp.co.ixmevo.satsuchika.presentation.setting

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.Toolbar
import android.view.ViewGroup
import android.widget.LinearLayout
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.misc.actionBarHeight
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import jp.co.ixmevo.satsuchika.presentation.misc.getColor
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko._RelativeLayout
import org.jetbrains.anko.appcompat.v7.toolbar
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout

class SettingActivityUI: AnkoComponent<Context>  {

    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        relativeLayout {
            toolbar = toolbar(R.style.ToolBarStyle) {
                // View id built from a per-file number (upper bits) and the source line (lower 16 bits)
                val fileName = Exception().stackTrace.first().fileName
                // Reuses this source file's number from ankoMap, or takes the largest stored
                // number plus one (2 when the map is empty) and stores it. Every view in one file
                // then shares the same upper bits, e.g. with {A:2, B:3} stored a new file gets 4.
                val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                val viewId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
                // Because the line number fills the low 16 bits, this bound keeps fileId at most
                // 255.
                assert(viewId < 0xFFFFFF)
                id = viewId
                // The shadow lifts the toolbar above the list it overlaps in the RelativeLayout.
                elevation = dip(5).toFloat()

            }.lparams {
                width = matchParent
                height = actionBarHeight
            }

            // createListSection already adds the layout to this RelativeLayout, and lparams then
            // sets its size and margin.
            listSection = createListSection(this).lparams(matchParent, matchParent) {
                // RelativeLayout puts children at the top-left by default, so this margin is what
                // moves the list below the toolbar.
                topMargin = actionBarHeight
            }
        }
    }

    lateinit var toolbar: Toolbar
        private set

    lateinit var listSection: ViewGroup
        private set

    lateinit var versionItem: SettingItem
        private set

    lateinit var termOfUseItem: SettingItem
        private set

    lateinit var authItem: SettingItem
        private set

    lateinit var inquiryItem: SettingItem
        private set

    lateinit var licenseItem: SettingItem
        private set

    lateinit var linkItem: SettingItem
        private set

    private fun createListSection(parent: _RelativeLayout): ViewGroup {
        return parent.verticalLayout {
            // View id built from a per-file number (upper bits) and the source line (lower 16 bits)
            val fileName = Exception().stackTrace.first().fileName
            val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
            val viewId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
            assert(viewId < 0xFFFFFF)
            id = viewId

            backgroundColor = Color.WHITE
            // Draws a line between rows and after the last one, but none above the first.
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE or LinearLayout.SHOW_DIVIDER_END

            dividerDrawable = GradientDrawable().apply {
                setColor(this@verticalLayout.getColor(R.color.grayscale2))
                shape = GradientDrawable.RECTANGLE
                // Gives the divider a 1dp intrinsic height, and the LinearLayout stretches it
                // across its width.
                setSize(1, dip(1))
            }

            // A theme of 0 applies no extra theme, and each row is full width and 56dp tall.
            versionItem = ankoView({ SettingItem(it) }, 0) {
                setImageResource(R.drawable.ic_error_outline)
                setTitleResource(R.string.Version)
            }.lparams(matchParent, dip(56))

            termOfUseItem = ankoView({ SettingItem(it) }, 0) {
                setImageResource(R.drawable.ic_description)
                setTitleResource(R.string.Agreement)
            }.lparams(matchParent, dip(56))

            authItem = ankoView({ SettingItem(it) }, 0) {
                setImageResource(R.drawable.ic_person)
                setTitleResource(R.string.Authentication)
            }.lparams(matchParent, dip(56))

            inquiryItem = ankoView({ SettingItem(it) }, 0) {
                setImageResource(R.drawable.ic_message)
                setTitleResource(R.string.Inquiry)
            }.lparams(matchParent, dip(56))

            licenseItem = ankoView({ SettingItem(it) }, 0) {
                setImageResource(R.drawable.ic_apps)
                setTitleResource(R.string.OssLicence)
            }.lparams(matchParent, dip(56))

            linkItem = ankoView({ SettingItem(it) }, 0) {
                setImageResource(R.drawable.ic_language)
                setTitleResource(R.string.Links)
            }.lparams(matchParent, dip(56))
        }
    }
}
