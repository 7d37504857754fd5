/*
 * Builds, with Anko, a screen for choosing a subway station and then a line direction: a toolbar
 * on top, with a color-pattern background and a three-label segmented control below it, and one
 * vertical panel per station stacked in the same area. createView must run before the lateinit
 * views are read, and it is also what fills the public lines and buttons lists. lines holds the
 * panels in the same order as the segmented control's labels (Sapporo, Odori, Susukino). Each
 * direction button carries its route as a BoundFor tag. Every view id joins a per-file index from
 * the shared ankoMap with a source line number.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.line

import android.content.Context
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.LinearLayout

import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.misc.getString
import jp.co.ixmevo.satsuchika.presentation.misc.BoundFor
import jp.co.ixmevo.satsuchika.presentation.misc.Direction
import jp.co.ixmevo.satsuchika.presentation.misc.Line
import jp.co.ixmevo.satsuchika.presentation.misc.SegmentedControl
import jp.co.ixmevo.satsuchika.presentation.misc.Station
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import jp.co.ixmevo.satsuchika.presentation.misc.getActionBarHeight
import jp.co.ixmevo.satsuchika.presentation.misc.colorpattern.ColorPatternBG

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.bottomOf
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.space
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko._RelativeLayout
import org.jetbrains.anko.appcompat.v7.toolbar

class SubwayLineActivityUI : AnkoComponent<Context> {
    /**
     * Assigned only inside createView, so reading toolbar, colorPatternBG or segmentedControl
     * before that call throws UninitializedPropertyAccessException; the private setters stop
     * outside code from replacing them.
     */
    lateinit var toolbar: Toolbar
        private set
    lateinit var colorPatternBG: ColorPatternBG
        private set
    lateinit var segmentedControl: SegmentedControl
        private set

    /**
     * createView fills this in the order Sapporo, Odori, Susukino, so lines[i] matches label i of
     * segmentedControl; it appends without clearing, so each call adds three more panels.
     */
    val lines = mutableListOf<LinearLayout>()
    /**
     * Two buttons per SubwayLineSection, left then right, in section order: 4 from Sapporo, 6 from
     * Odori and 2 from Susukino, 12 after one createView.
     */
    val buttons = mutableListOf<SubwayDirectionButton>()

    override fun createView(ui: AnkoContext<Context>): View = with(ui) {
        relativeLayout {
            // The later views anchor on the toolbar through bottomOf, which reads its id, so the
            // id must be set inside this init block before they are added.
            toolbar = toolbar(R.style.ToolBarStyle) {
                // view id built from the file's index in ankoMap and the current source line
                val fileName = Exception().stackTrace.first().fileName
                // A file name not yet in ankoMap gets one more than the largest stored index, or 2
                // when the map is empty; storing it lets later blocks in the same file reuse it.
                val fileIndex = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                val viewId = (fileIndex shl 16) or Exception().stackTrace.first().lineNumber
                // Passes for file indexes up to 255, since index 256 alone reaches 0x1000000;
                // Kotlin's assert only checks when JVM assertions are enabled.
                assert(viewId < 0xFFFFFF)
                id = viewId

                elevation = dip(5).toFloat()
            }.lparams {
                width = matchParent
                height = getActionBarHeight()
            }

            // Added before the segmented control and the panels, so this RelativeLayout draws it
            // underneath them; it fills everything below the toolbar.
            colorPatternBG = ankoView({ ColorPatternBG(it) }, theme = 0) {
                // view id built from the file's index in ankoMap and the current source line
                val fileName = Exception().stackTrace.first().fileName
                val fileIndex = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                val viewId = (fileIndex shl 16) or Exception().stackTrace.first().lineNumber
                assert(viewId < 0xFFFFFF)
                id = viewId

                setButtonAreaVisible(false)
            }.lparams(width = matchParent, height = matchParent) {
                bottomOf(toolbar)
            }

            // This label order fixes the index order that lines follows.
            val stationNames = listOf(getString(Station.Sapporo.nameId), getString(Station.Odori.nameId), getString(Station.Susukino.nameId))
            // Also anchored below the toolbar, with a 16dp top and side margin, so it sits over
            // the top of colorPatternBG.
            segmentedControl = ankoView({ SegmentedControl(it, stationNames) }, theme = 0) {
                // view id built from the file's index in ankoMap and the current source line
                val fileName = Exception().stackTrace.first().fileName
                val fileIndex = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                val viewId = (fileIndex shl 16) or Exception().stackTrace.first().lineNumber
                assert(viewId < 0xFFFFFF)
                id = viewId
            }.lparams(width = matchParent, height = wrapContent) {
                topMargin = dip(16)
                horizontalMargin = dip(16)
                bottomOf(toolbar)
            }

            // All three panels get the same bounds below segmentedControl and overlap exactly;
            // Susukino, added last, is drawn on top.
            lines.add(createSapporoSection().lparams(width = matchParent, height = matchParent) {
                bottomOf(segmentedControl)
            })

            lines.add(createOdoriSection().lparams(width = matchParent, height = matchParent) {
                bottomOf(segmentedControl)
            })

            lines.add(createSusukinoSection().lparams(width = matchParent, height = matchParent) {
                bottomOf(segmentedControl)
            })
        }
    }

    //さっぽろ
    private fun _RelativeLayout.createSapporoSection(): LinearLayout = verticalLayout {
        // view id built from the file's index in ankoMap and the current source line
        val fileName = Exception().stackTrace.first().fileName
        val fileIndex = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
        val viewId = (fileIndex shl 16) or Exception().stackTrace.first().lineNumber
        assert(viewId < 0xFFFFFF)
        // Each child below has height 0 and weight 1, so the panel splits into three equal slots
        // and a line section is equally tall on every station; Sapporo fills two slots with
        // sections.
        id = viewId

        padding = dip(16)

        ankoView({ SubwayLineSection(it) }, theme = 0) {
            setLineName(getString(Line.Namboku.nameId))
            setBGColorResource(R.color.nambokuGreen)

            leftDirectionButton.setDirectionText(getString(Direction.Makomanai.nameId))
            rightDirectionButton.setDirectionText(getString(Direction.Asabu.nameId))

            // The tag records station, line and direction; once the button sits in buttons, this
            // tag is what tells its route apart.
            leftDirectionButton.tag = BoundFor(Station.Sapporo, Line.Namboku, Direction.Makomanai)
            rightDirectionButton.tag = BoundFor(Station.Sapporo, Line.Namboku, Direction.Asabu)

            buttons.add(leftDirectionButton)
            buttons.add(rightDirectionButton)

        }.lparams(height = 0, weight = 1f)


        ankoView({ SubwayLineSection(it) }, theme = 0) {
            setLineName(getString(Line.Toho.nameId))
            setBGColorResource(R.color.tohoBlue)

            leftDirectionButton.setDirectionText(getString(Direction.Fukuzumi.nameId))
            rightDirectionButton.setDirectionText(getString(Direction.Sakaemachi.nameId))

            leftDirectionButton.tag = BoundFor(Station.Sapporo, Line.Toho, Direction.Fukuzumi)
            rightDirectionButton.tag = BoundFor(Station.Sapporo, Line.Toho, Direction.Sakaemachi)

            buttons.add(leftDirectionButton)
            buttons.add(rightDirectionButton)
        }.lparams(height = 0, weight = 1f) {
            // The 16dp top margin separates this section from the previous one; the spacers repeat
            // it so every slot is offset alike.
            topMargin = dip(16)
        }

        // The empty third slot keeps the two Sapporo sections at one-third height each.
        space().lparams(height = 0, weight = 1f) {
            topMargin = dip(16)
        }
    }

    //大通
    private fun _RelativeLayout.createOdoriSection(): LinearLayout = verticalLayout {
        // view id built from the file's index in ankoMap and the current source line
        val fileName = Exception().stackTrace.first().fileName
        val fileIndex = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
        val viewId = (fileIndex shl 16) or Exception().stackTrace.first().lineNumber
        assert(viewId < 0xFFFFFF)
        id = viewId

        // Odori fills all three slots with the Namboku, Tozai and Toho sections, so it needs no
        // spacer.
        padding = dip(16)

        ankoView({ SubwayLineSection(it) }, theme = 0) {
            setLineName(getString(Line.Namboku.nameId))
            setBGColorResource(R.color.nambokuGreen)

            leftDirectionButton.setDirectionText(getString(Direction.Makomanai.nameId))
            rightDirectionButton.setDirectionText(getString(Direction.Asabu.nameId))

            leftDirectionButton.tag = BoundFor(Station.Odori, Line.Namboku, Direction.Makomanai)
            rightDirectionButton.tag = BoundFor(Station.Odori, Line.Namboku, Direction.Asabu)

            buttons.add(leftDirectionButton)
            buttons.add(rightDirectionButton)

        }.lparams(height = 0, weight = 1f)


        ankoView({ SubwayLineSection(it) }, theme = 0) {
            setLineName(getString(Line.Tozai.nameId))
            setBGColorResource(R.color.tozaiOrange)

            leftDirectionButton.setDirectionText(getString(Direction.ShinSapporo.nameId))
            rightDirectionButton.setDirectionText(getString(Direction.Miyanosawa.nameId))

            // Same station as above, but Tozai directions; the left button is ShinSapporo-bound
            // and the right one Miyanosawa-bound.
            leftDirectionButton.tag = BoundFor(Station.Odori, Line.Tozai, Direction.ShinSapporo)
            rightDirectionButton.tag = BoundFor(Station.Odori, Line.Tozai, Direction.Miyanosawa)

            buttons.add(leftDirectionButton)
            buttons.add(rightDirectionButton)
        }.lparams(height = 0, weight = 1f) {
            topMargin = dip(16)
        }

        ankoView({ SubwayLineSection(it) }, theme = 0) {
            setLineName(getString(Line.Toho.nameId))
            setBGColorResource(R.color.tohoBlue)

            leftDirectionButton.setDirectionText(getString(Direction.Fukuzumi.nameId))
            rightDirectionButton.setDirectionText(getString(Direction.Sakaemachi.nameId))

            leftDirectionButton.tag = BoundFor(Station.Odori, Line.Toho, Direction.Fukuzumi)
            rightDirectionButton.tag = BoundFor(Station.Odori, Line.Toho, Direction.Sakaemachi)

            buttons.add(leftDirectionButton)
            buttons.add(rightDirectionButton)
        }.lparams(height = 0, weight = 1f) {
            topMargin = dip(16)
        }
    }

    //すすきの
    private fun _RelativeLayout.createSusukinoSection(): LinearLayout = verticalLayout {
        // view id built from the file's index in ankoMap and the current source line
        val fileName = Exception().stackTrace.first().fileName
        val fileIndex = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
        val viewId = (fileIndex shl 16) or Exception().stackTrace.first().lineNumber
        assert(viewId < 0xFFFFFF)
        id = viewId

        // Susukino has only the Namboku section, so two spacers take the other slots and keep that
        // section at one-third height.
        padding = dip(16)

        ankoView({ SubwayLineSection(it) }, theme = 0) {
            setLineName(getString(Line.Namboku.nameId))
            setBGColorResource(R.color.nambokuGreen)

            leftDirectionButton.setDirectionText(getString(Direction.Makomanai.nameId))
            rightDirectionButton.setDirectionText(getString(Direction.Asabu.nameId))

            // Tags match the Sapporo and Odori Namboku buttons except for the station.
            leftDirectionButton.tag = BoundFor(Station.Susukino, Line.Namboku, Direction.Makomanai)
            rightDirectionButton.tag = BoundFor(Station.Susukino, Line.Namboku, Direction.Asabu)

            buttons.add(leftDirectionButton)
            buttons.add(rightDirectionButton)

        }.lparams(height = 0, weight = 1f)

        space().lparams(height = 0, weight = 1f) {
            topMargin = dip(16)
        }

        // The second spacer fills the last slot; removing it would let the Namboku section grow to
        // half the panel.
        space().lparams(height = 0, weight = 1f) {
            topMargin = dip(16)
        }
    }
}
