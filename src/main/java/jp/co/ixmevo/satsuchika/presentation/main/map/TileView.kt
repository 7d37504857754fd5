/*
 * Draws a two-layer tiled map, ground and underground, each layer 7 rows of 2 image tiles, and
 * places markers on it by turning geographic coordinates into dp margins. getPoint does the
 * conversion for both addMapElements and setUserLocation, which subtract the marker's anchor
 * offset and store the result as left and top margins. Setting mapFloor shows one tile layer and
 * shows or hides each recorded element by its per-floor flag. createView runs from init, so both
 * section properties exist before mapFloor is set; userLocation must be assigned before the
 * user-location methods run.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map

import android.content.Context
import android.graphics.Point
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.squareup.picasso.Picasso

import jp.co.ixmevo.cucumber.misc.GlobalCoordinate
import jp.co.ixmevo.cucumber.misc.rotatePlaneCoordinate
import jp.co.ixmevo.cucumber.misc.transformCoordinate
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.main.map.material.UserLocationMaterial
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import jp.co.ixmevo.satsuchika.presentation.misc.setVisible

import org.jetbrains.anko._FrameLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.verticalLayout

import kotlin.math.abs

/**
 * Gives the view an id built from a per-file number registered in [ankoMap] (upper bits)
 * and the calling line number (lower 16 bits).
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun View.setAnkoId() {
    val fileName = Exception().stackTrace.first().fileName
    // A file seen for the first time gets one more than the highest id so far, or 2 when the map
    // is empty (null max becomes 1, plus 1).
    val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
    val id = (fileId shl 16) or Exception().stackTrace.first().lineNumber
    // The limit keeps the file id at 255 or below, because 255 shl 16 is already 0xFF0000.
    assert(id < 0xFFFFFF)
    this.id = id
}

class TileView(context: Context) : _FrameLayout(context) {

    companion object {
        const val tileRow = 7
        const val tileColumn = 2
        const val tileHeight = 400
        const val tileWidth = 704
        const val tileScale = 1f
        /**
         * 704 × 2 = 1408 dp, the width of one row of tiles.
         */
        const val width = tileWidth * tileColumn
        /**
         * This is 200 dp more than the 7 × 400 = 2800 dp that the tile rows fill.
         */
        const val height = 3000
        const val bottomMargin = 200
        /**
         * getPoint uses this angle to rotate coordinates, and setUserRotation adds it to the
         * compass heading so the marker matches the rotated map.
         */
        const val coordinateTransformDegree = 350.2
        const val coordinateTransformScaleX = 1.73f
        /**
         * The negative factor flips the sign of y after rotation, because screen y grows downward.
         */
        const val coordinateTransformScaleY = -1.73f
        val coordinateTransformOrigin = Point(712, 1801)

        /**
         * Converts to a dp point by rotating, scaling, truncating toward zero and adding the
         * origin. Example: a rotated (100, 50) gives 173 + 712 = 885 and -86 + 1801 = 1715.
         */
        fun getPoint(globalCoordinate: GlobalCoordinate): Point {
            val rotatedCoordinate =
                globalCoordinate.transformCoordinate().rotatePlaneCoordinate(Math.toRadians(coordinateTransformDegree))
            val x = rotatedCoordinate.x * coordinateTransformScaleX
            val y = rotatedCoordinate.y * coordinateTransformScaleY
            return Point(
                x.toInt() + coordinateTransformOrigin.x,
                y.toInt() + coordinateTransformOrigin.y
            )
        }

        /**
         * The 14 entries match tileRow × tileColumn. createView reads them in row-major order, so
         * row r, column c uses index r × 2 + c, and a shorter array would throw.
         */
        val undergroundImageIds = arrayOf(
            R.drawable.map_01,
            R.drawable.map_02,
            R.drawable.map_03,
            R.drawable.map_04,
            R.drawable.map_05,
            R.drawable.map_06,
            R.drawable.map_07,
            R.drawable.map_08,
            R.drawable.map_09,
            R.drawable.map_10,
            R.drawable.map_11,
            R.drawable.map_12,
            R.drawable.map_13,
            R.drawable.map_14
        )
        val groundImageIds = arrayOf(
            R.drawable.map_field_01,
            R.drawable.map_field_02,
            R.drawable.map_field_03,
            R.drawable.map_field_04,
            R.drawable.map_field_05,
            R.drawable.map_field_06,
            R.drawable.map_field_07,
            R.drawable.map_field_08,
            R.drawable.map_field_09,
            R.drawable.map_field_10,
            R.drawable.map_field_11,
            R.drawable.map_field_12,
            R.drawable.map_field_13,
            R.drawable.map_field_14
        )
    }

    /**
     * This must run first, because the mapFloor setter touches groundSection and
     * undergroundSection, which are only assigned here.
     */
    init {
        createView()
    }

    private fun createView() {
        verticalLayout {
            setAnkoId()
            // The counter is shared across rows so that it keeps rising through all 14 tiles.
            var index = 0
            repeat(tileRow) {
                linearLayout {
                    setAnkoId()
                    gravity = Gravity.CENTER
                    repeat(tileColumn) {

                        imageView {
                            scaleType = ImageView.ScaleType.FIT_XY
                            layoutParams = LinearLayout.LayoutParams(
                                context.dip(TileView.tileWidth),
                                context.dip(TileView.tileHeight)
                            )
                            // The image is decoded at tileWidth × tileHeight raw pixels, and
                            // FIT_XY stretches it to the dp-sized view.
                            Picasso.get().load(groundImageIds[index]).resize(tileWidth, tileHeight).into(this)
                        }
                        index++

                    }
                    val height = TileView.tileHeight
                    val width = TileView.tileWidth
                    layoutParams = LinearLayout.LayoutParams(
                        context.dip(width * tileColumn),
                        context.dip(height)
                    )
                }
            }
            // Only the ground layer starts hidden; the underground layer stays visible until
            // mapFloor is assigned.
            setVisible(false)
        }.let {
            // Both layers get the same 1408 × 3000 dp size and are pinned to the top, so they
            // overlap exactly.
            it.layoutParams = LayoutParams(
                context.dip(width),
                context.dip(height)
            ).apply {
                gravity = Gravity.TOP
            }
            groundSection = it
        }

        // This layer is added after the ground layer, so it is drawn above it in the frame.
        verticalLayout {
            setAnkoId()
            var index = 0
            repeat(tileRow) {
                linearLayout {
                    setAnkoId()
                    gravity = Gravity.CENTER

                    repeat(tileColumn) {
                        imageView {
                            scaleType = ImageView.ScaleType.FIT_XY
                            layoutParams = LinearLayout.LayoutParams(
                                context.dip(TileView.tileWidth),
                                context.dip(TileView.tileHeight)
                            )
                            Picasso.get().load(undergroundImageIds[index]).resize(tileWidth, tileHeight).into(this)
                        }
                        index++
                    }
                    val height = TileView.tileHeight
                    val width = TileView.tileWidth
                    layoutParams = LinearLayout.LayoutParams(
                        context.dip(width * tileColumn),
                        context.dip(height)
                    )
                }
            }
        }.let {
            it.layoutParams = LayoutParams(
                context.dip(width),
                context.dip(height)
            ).apply {
                gravity = Gravity.TOP
            }
            undergroundSection = it
        }
    }

    lateinit var groundSection: ViewGroup
        private set

    lateinit var undergroundSection: ViewGroup
        private set

    /**
     * The initial Ground value does not run this setter; only a later assignment syncs the
     * visibility of the layers and elements.
     */
    var mapFloor: MapFloor = MapFloor.Ground
        set(value) {
            field = value
            mapElements.forEach {
                when (value) {
                    MapFloor.Ground -> {
                        it.view.setVisible(it.showGrond)
                    }
                    MapFloor.Underground -> {
                        it.view.setVisible(it.showUndaerground)
                    }
                }
            }
            groundSection.setVisible(value == MapFloor.Ground)
            undergroundSection.setVisible(value == MapFloor.Underground)
        }

    /**
     * The elements are only recorded here; addMapElements sets their layout params but does not
     * add their views to this layout.
     */
    private val mapElementList = mutableListOf<MapElementViewData>()

    fun addMapElements(
        mapElementViewData: MapElementViewData,
        globalCoordinate: GlobalCoordinate
    ) {
        // Subtracting the offset puts the element's anchor point, not its top-left corner, on the
        // coordinate.
        val point = Companion.getPoint(globalCoordinate)
        point.offset(
            -mapElementViewData.offsetX,
            -mapElementViewData.offsetY
        )
        mapElementViewData.view.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            leftMargin = context.dip(point.x)
            topMargin = context.dip(point.y)
        }
        mapElementList.add(mapElementViewData)
    }

    /**
     * This exposes the same mutable list read-only, so later additions show up through it.
     */
    val mapElements: List<MapElementViewData>
        get() = mapElementList

    /**
     * Ranks by Manhattan distance between anchor points, for example (100,200) to (130,160) gives
     * 30 + 40 = 70. An empty list throws NoSuchElementException, and if target is in the list it
     * comes first at distance 0.
     */
    fun getNearIcon(target: MapElementViewData, mapElements: List<MapElementViewData>): MapElementViewData =
        mapElements.sortedBy {
            val p1 = Point(
                (target.view.x + context.dip(target.offsetX)).toInt(),
                (target.view.y + context.dip(target.offsetY)).toInt()
            )
            val p2 = Point(
                (it.view.x + context.dip(it.offsetX)).toInt(),
                (it.view.y + context.dip(it.offsetY)).toInt()
            )
            abs(p1.x - p2.x) + abs(p1.y - p2.y)
        }.first()

    /**
     * This must be assigned before setUserLocation or setUserRotation, or the first access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userLocation: UserLocationMaterial

    fun setUserLocation(globalCoordinate: GlobalCoordinate) {
        val point = getPoint(globalCoordinate)
        point.offset(-userLocation.offsetX, -userLocation.offsetY)
        userLocation.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            leftMargin = context.dip(point.x)
            topMargin = context.dip(point.y)
        }
        // This places the marker the same way as addMapElements, then reveals it.
        userLocation.view.visibility = View.VISIBLE
    }

    fun setUserRotation(magneticHeading: Int) {
        // For example, heading 90 gives 440.2°, which View rotation accepts beyond 360.
        userLocation.view.rotation = (magneticHeading + coordinateTransformDegree).toFloat()
    }
}
