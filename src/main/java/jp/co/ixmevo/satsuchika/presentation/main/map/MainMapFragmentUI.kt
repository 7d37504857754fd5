/*
 * Builds the main map screen with Anko. The root is a RelativeLayout holding three things: a
 * two-dimensional scroll view that wraps a fixed-size TileView, a column of two MapButtons at the
 * top right, and a centered row of four MapButtons at the bottom with an ElevatorInfo view just
 * above it. createView must run before anything else, because it assigns the lateinit view fields.
 * setUpTileView then fills tileView with one marker view per entry of each coordinate collection.
 * View ids come from uniqueViewId, which numbers each calling file through the shared ankoMap.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.misc.getString
import jp.co.ixmevo.satsuchika.presentation.main.map.material.AccessibleLavatoryMaterial
import jp.co.ixmevo.satsuchika.presentation.main.map.material.AddressMaterial
import jp.co.ixmevo.satsuchika.presentation.main.map.material.ArrowMaterial
import jp.co.ixmevo.satsuchika.presentation.main.map.material.BuildingNameMaterial
import jp.co.ixmevo.satsuchika.presentation.main.map.material.ElevatorMaterial
import jp.co.ixmevo.satsuchika.presentation.main.map.material.IconWithAnnotationMaterial
import jp.co.ixmevo.satsuchika.presentation.main.map.material.InfoMaterial
import jp.co.ixmevo.satsuchika.presentation.main.map.material.LandmarkMaterial
import jp.co.ixmevo.satsuchika.presentation.main.map.material.LavatoryMaterial
import jp.co.ixmevo.satsuchika.presentation.main.map.material.LinkMaterial
import jp.co.ixmevo.satsuchika.presentation.main.map.material.NavigateMaterial
import jp.co.ixmevo.satsuchika.presentation.main.map.material.StairsMaterial
import jp.co.ixmevo.satsuchika.presentation.main.map.material.TramMaterial
import jp.co.ixmevo.satsuchika.presentation.main.map.material.UndergroundAnnotationMaterial
import jp.co.ixmevo.satsuchika.presentation.main.map.material.UserLocationMaterial
import jp.co.ixmevo.satsuchika.presentation.misc.TwoDScrollView
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.alignParentTop
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.space
import org.jetbrains.anko.textResource
import org.jetbrains.anko.topOf
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.wrapContent

/**
 * Holds references to the views it creates so the owning screen can wire listeners after
 * createView returns.
 */
class MainMapFragmentUI : AnkoComponent<Context> {

    /**
     * Assigned inside createView, so reading it earlier throws
     * UninitializedPropertyAccessException. setUpTileView depends on it.
     */
    lateinit var tileView: TileView
        private set
    lateinit var elevatorInfo: ElevatorInfo
        private set
    lateinit var LocationTrackingButton: MapButton
        private set
    lateinit var floorButton: MapButton
        private set
    lateinit var mapElevatorButton: MapButton
        private set
    lateinit var mapRestRoomButton: MapButton
        private set
    lateinit var mapAccessibleRestRoomButton: MapButton
        private set
    lateinit var mapInformationButton: MapButton
        private set

    /**
     * Unlike the fields above, this setter is public, so code outside can replace the reference.
     */
    lateinit var scrollView: TwoDScrollView


    /**
     * Every lateinit field except the bottom-row buttons and the right-column buttons is set
     * directly in this tree. Those are set inside the helper sections it calls.
     */
    override fun createView(ui: AnkoContext<Context>): View = with(ui) {
        relativeLayout {
            // Disabling clipping on the root, the scroll view and the tile view lets child views
            // draw past their parent's bounds.
            clipChildren = false
            clipToPadding = false
            backgroundColorResource = R.color.mapBg
            // ankoView adds the created view to the current parent. Theme 0 means no theme
            // override.
            scrollView = ankoView({ TwoDScrollView(it) }, 0) {
                // Exception().stackTrace.first() is the frame at this call site, so the id is
                // derived from this file and this line.
                id = uniqueViewId(Exception().stackTrace.first())
                clipChildren = false
                clipToPadding = false
                // The tile view gets a fixed 1408 × 3000 dip size through FrameLayout params,
                // independent of the screen size.
                ankoView({ TileView(it) }, 0) {
                    id = uniqueViewId(Exception().stackTrace.first())
                    clipChildren = false
                    clipToPadding = false
                    // The qualifier is needed because `this` inside this block is the TileView,
                    // not the UI component.
                    this@MainMapFragmentUI.tileView = this
                }.layoutParams = FrameLayout.LayoutParams(dip(1408), dip(3000))
            }.lparams(matchParent, matchParent)

            //// Right Button section
            createRightButtonSection(this@relativeLayout).lparams {
                // Pins the two-button column to the top-right corner, 4 dip in from each edge.
                alignParentRight()
                alignParentTop()

                topMargin = dip(4)
                rightMargin = dip(4)
            }

            //// Bottom Button Section
            val bottomButtonSection = createBottomButtonSection(this@relativeLayout).lparams(matchParent, wrapContent) {
                // The section is kept in a local so the elevator info view can be positioned
                // relative to it.
                alignParentBottom()
                bottomMargin = dip(12)
            }

            // Bottom Info View
            elevatorInfo = ankoView({ ElevatorInfo(it) }, 0) {
                // RelativeLayout rules refer to views by id. This view and the bottom section both
                // need ids for topOf to resolve.
                id = uniqueViewId(Exception().stackTrace.first())
            }.lparams(matchParent, wrapContent) {
                // Places the info view directly above the bottom button row, with 16 dip vertical
                // and 24 dip horizontal margins.
                topOf(bottomButtonSection)
                centerHorizontally()
                verticalMargin = dip(16)
                horizontalMargin = dip(24)
            }
        }


    }

    /**
     * For each entry of infoCoordinates, creates an InfoMaterial as a child of the given view and
     * registers it at that coordinate. setUpTileView passes the tileView field, so the parameter
     * and this.tileView are the same object.
     */
    private fun createInfoMaterial(tileView: TileView) {
        infoCoordinates.forEach { this.tileView.addMapElements(tileView.ankoView({ InfoMaterial(it) }, 0) { }, it) }
    }

    /**
     * Same pattern as the info markers, one StairsMaterial per coordinate. The expression body
     * returns Unit from forEach.
     */
    private fun createStairsMaterial(tileView: TileView) =
            stairCoordinates.forEach { this.tileView.addMapElements(tileView.ankoView({ StairsMaterial(it) }, 0) { }, it) }

    /**
     * Each elevator marker copies its title and service time from the entry. The position comes
     * from the entry's globalCoordinate.
     */
    private fun createElevatorMaterial(tileView: TileView) {
        elevatorCoordinates.forEach { coordinate ->
            this.tileView.addMapElements(tileView.ankoView({ ElevatorMaterial(it) }, 0) {
                title = coordinate.title; servicetime = coordinate.serviceTime
            }, coordinate.globalCoordinate)
        }
    }

    /**
     * Here the list entries are themselves the positions, with no label data.
     */
    private fun createLavatoryMaterial(tileView: TileView) =
            lavatoryCoordinates.forEach { coordinate -> this.tileView.addMapElements(tileView.ankoView({ LavatoryMaterial(it) }, 0) { }, coordinate) }

    private fun createAccessibleLavatoryMaterial(tileView: TileView) =
            accessibleLavatoryCoordinates.forEach { coordinate -> this.tileView.addMapElements(tileView.ankoView({ AccessibleLavatoryMaterial(it) }, 0) { }, coordinate) }

    private fun createTramMaterial(tileView: TileView) =
            tramCoordinates.forEach { coordinate -> this.tileView.addMapElements(tileView.ankoView({ TramMaterial(it) }, 0) { }, coordinate) }

    /**
     * Station markers reuse the generic icon-with-annotation view, labeled with the station name.
     */
    private fun createStationMaterial(tileView: TileView) =
            stationCoordinates.forEach { coordinate ->
                this.tileView.addMapElements(tileView.ankoView({ IconWithAnnotationMaterial(it) }, 0) {
                    titleTextView.text = coordinate.stationName
                }, coordinate.globalCoordinate)
            }

    /**
     * Underground annotations are text labels placed at each entry's globalCoordinate.
     */
    private fun createUndergroundAnnotationMaterial(tileView: TileView) =
            undergroundAnnotationCoordinates.forEach { coordinate ->
                this.tileView.addMapElements(tileView.ankoView({ UndergroundAnnotationMaterial(it) }, 0) {
                    titleTextView.text = coordinate.title
                }, coordinate.globalCoordinate)
            }

    /**
     * One name label per building entry.
     */
    private fun createBuildingNameMaterial(tileView: TileView) =
            buildingNameCoordinates.forEach { coordinate ->
                this.tileView.addMapElements(tileView.ankoView({ BuildingNameMaterial(it) }, 0) {
                    titleTextView.text = coordinate.name
                }, coordinate.globalCoordinate)
            }

    /**
     * One address label per entry, using AddressMaterial.
     */
    private fun createAddressMaterial(tileView: TileView) =
            addressCoordinates.forEach { coordinate ->
                this.tileView.addMapElements(tileView.ankoView({ AddressMaterial(it) }, 0) {
                    titleTextView.text = coordinate.address
                }, coordinate.globalCoordinate)
            }

    /**
     * Landmarks carry both a title and an image resource id taken from the entry.
     */
    private fun createLandmarkMaterial(tileView: TileView) =
            landmarkCoordinates.forEach { coordinate ->
                this.tileView.addMapElements(tileView.ankoView({ LandmarkMaterial(it) }, 0) {
                    titleTextView.text = coordinate.title
                    landmarkImageView.setImageResource(coordinate.imageId)
                }, coordinate.globalCoordinate)
            }

    /**
     * The arrow's image size is passed to the constructor before the context, so each arrow is
     * sized by its own entry.
     */
    private fun createArrowMaterial(tileView: TileView) =
            arrowCoordinates.forEach { coordinate ->
                this.tileView.addMapElements(tileView.ankoView({ ArrowMaterial(coordinate.imageWidth, coordinate.imageHeight, it) }, 0) {
                    arrowImageView.setImageResource(coordinate.imageId)
                }, coordinate.globalCoordinate)
            }

    /**
     * Navigation hints show the entry's message text.
     */
    private fun createNavigateMaterial(tileView: TileView) =
            navigateCoordinates.forEach { coordinate ->
                this.tileView.addMapElements(tileView.ankoView({ NavigateMaterial(it) }, 0) {
                    navigateTextView.text = coordinate.message
                }, coordinate.globalCoordinate)
            }

    /**
     * Link markers show a title and location. They also store mapFloor and kind on the view, and
     * the link label is always the fixed ToOfficialSite string.
     */
    private fun createLinkMaterial(tileView: TileView) =
            linkCoordinates.forEach { coordinate ->
                this.tileView.addMapElements(tileView.ankoView({ LinkMaterial(it) }, 0) {
                    titleTextView.text = coordinate.title
                    locationTextView.text = coordinate.location
                    linkTextView.textResource = R.string.ToOfficialSite

                    mapFloor = coordinate.mapFloor
                    linkKind = coordinate.kind
                }, coordinate.globalCoordinate)
            }

    /**
     * The user marker is not registered through addMapElements. It is stored in
     * tileView.userLocation and placed by margins. infoCoordinates.first() throws
     * NoSuchElementException if the list is empty.
     */
    private fun createUserLocationMaterial(tileView: TileView) {
        tileView.userLocation = tileView.ankoView({ UserLocationMaterial(it) }, 0) { }
        val point = TileView.getPoint(infoCoordinates.first())
        // Shifts the point back by the marker's own offsets. For example, a point of (100, 200)
        // with offsets (10, 20) becomes (90, 180).
        point.offset(-tileView.userLocation!!.offsetX, -tileView.userLocation!!.offsetY)
        tileView.userLocation!!.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // The shifted point is converted with dip, so the margins become dip(90) and dip(180)
            // in that example.
            leftMargin = tileView.dip(point.x)
            topMargin = tileView.dip(point.y)
        }
    }


    /**
     * Reuses AddressMaterial for the tanukikoji annotations, labeled with each entry's title.
     */
    private fun createTanukikojiMaterial(tileView: TileView) =
            tanukikojiAnnotationCoordinates.forEach { coordinate ->
                this.tileView.addMapElements(tileView.ankoView({ AddressMaterial(it) }, 0) {
                    titleTextView.text = coordinate.title
                }, coordinate.globalCoordinate)
            }


    /**
     * Builds a vertical column of two 60 × 60 dip buttons with 2 dip margins. Both buttons start
     * unselected through select(false).
     */
    private fun createRightButtonSection(relativeLayout: RelativeLayout): LinearLayout = with(relativeLayout) {
        verticalLayout {
            id = uniqueViewId(Exception().stackTrace.first())

            // Current-location button with a blue normal color and a title string.
            LocationTrackingButton = ankoView({ MapButton(it) }, 0) {


                setImageResource(R.drawable.ic_near_me_black)
                setTitle(getString(R.string.CurrentLocation))
                setNormalColorId(R.color.blue)
                select(false)

            }.lparams(dip(60), dip(60)) {
                margin = dip(2)
            }

            // Level-switch button, styled the same as the location button.
            floorButton = ankoView({ MapButton(it) }, 0) {


                setImageResource(R.drawable.ic_layers_black)
                setTitle(getString(R.string.SwitchLevel))
                setNormalColorId(R.color.blue)
                select(false)

            }.lparams(dip(60), dip(60)) {
                margin = dip(2)
            }
        }
    }

    /**
     * The weight-1 spaces at both ends share the leftover width equally, which centers the four
     * buttons in the row.
     */
    private fun createBottomButtonSection(relativeLayout: RelativeLayout): LinearLayout = with(relativeLayout) {
        linearLayout {
            id = uniqueViewId(Exception().stackTrace.first())
            gravity = Gravity.CENTER

            space {}.lparams(0, wrapContent) {
                weight = 1.0f
            }

            // The bottom buttons show only an icon, with no title or color set. Each one gets its
            // own id from its own line.
            mapElevatorButton = ankoView({ MapButton(it) }, 0) {
                id = uniqueViewId(Exception().stackTrace.first())
                setImageResource(R.drawable.map_button_icon_elevator)
            }.lparams(dip(60), dip(60)) {
                margin = dip(2)
            }

            mapRestRoomButton = ankoView({ MapButton(it) }, 0) {
                id = uniqueViewId(Exception().stackTrace.first())
                setImageResource(R.drawable.map_button_icon_lavatory)
            }.lparams(dip(60), dip(60)) {
                margin = dip(2)
            }

            mapAccessibleRestRoomButton = ankoView({ MapButton(it) }, 0) {
                id = uniqueViewId(Exception().stackTrace.first())
                setImageResource(R.drawable.map_button_icon_wheelchair)
            }.lparams(dip(60), dip(60)) {
                margin = dip(2)
            }

            mapInformationButton = ankoView({ MapButton(it) }, 0) {
                id = uniqueViewId(Exception().stackTrace.first())
                setImageResource(R.drawable.map_button_icon_info)
            }.lparams(dip(60), dip(60)) {
                margin = dip(2)
            }

            space {}.lparams(0, wrapContent) {
                weight = 1.0f
            }
        }
    }

    /**
     * Must be called after createView has assigned tileView. Each call creates and adds a fresh
     * set of views. ankoView appends children in the order of these calls, so the user location
     * marker is added last.
     */
    fun setUpTileView() {
        with(tileView) {
            createInfoMaterial(this)
            createLandmarkMaterial(this)
            createLavatoryMaterial(this)
            createAccessibleLavatoryMaterial(this)
            createStationMaterial(this)
            createUndergroundAnnotationMaterial(this)
            createBuildingNameMaterial(this)
            createAddressMaterial(this)
            createTanukikojiMaterial(this)
            createStairsMaterial(this)
            createElevatorMaterial(this)
            createArrowMaterial(this)
            createNavigateMaterial(this)
            createTramMaterial(this)
            createLinkMaterial(this)
            createUserLocationMaterial(this)
        }
    }

    // View id built from the caller's source file (upper bits) and line number (lower 16 bits)
    private fun uniqueViewId(caller: StackTraceElement): Int {
        val fileName = caller.fileName
        // Ids stay distinct only while each call sits on its own line of its file.
        val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
        val viewId = (fileId shl 16) or caller.lineNumber
        // This check limits the file id to below 256, and it runs only when JVM assertions are
        // enabled.
        assert(viewId < 0xFFFFFF)
        return viewId
    }
}
