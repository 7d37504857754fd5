/*
 * Shows a scrollable tile map and turns taps on its buttons, icons and links into either intents
 * for the injected view model (through intentPublisher) or view-only destinations (through
 * transitionDispatcher). render turns state into Move and Rotate destinations and refreshes the
 * tracking button and the floor, and transition carries out every destination on the UI. The
 * isTracking flag is shared by these paths: while it is true, each Move scrolls to the user's
 * marker. Centering on any other element, dragging the map or tapping the tracking button turns it
 * off. onViewCreated wires all click streams in setupUI before calling bind.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.view.layoutChanges
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.components.support.RxFragment
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import com.trello.rxlifecycle2.kotlin.bindUntilEvent

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import jp.co.ixmevo.cucumber.misc.GlobalCoordinate
import jp.co.ixmevo.mvikit.bases.MviView
import jp.co.ixmevo.satsuchika.domain.api.Urls
import jp.co.ixmevo.satsuchika.misc.DisplayableError
import jp.co.ixmevo.satsuchika.misc.IntentLog
import jp.co.ixmevo.satsuchika.misc.Logger
import jp.co.ixmevo.satsuchika.presentation.main.map.material.ElevatorMaterial
import jp.co.ixmevo.satsuchika.presentation.main.map.material.LinkMaterial
import jp.co.ixmevo.satsuchika.presentation.main.map.material.UserLocationMaterial
import jp.co.ixmevo.satsuchika.presentation.main.root.MainActivity
import jp.co.ixmevo.satsuchika.presentation.misc.processError

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.dip
import org.koin.android.ext.android.inject

class MainMapFragment : RxFragment(),
        MviView<MainMapIntent, MainMapState, MainMapFragment.TransitionDestination, FragmentEvent> {

    /**
     * Resolved lazily through Koin on first access.
     */
    override val viewModel: MainMapContract.ViewModel by inject()
    /**
     * Tap intents pushed here reach the view model merged with lifecycle intents in intents().
     */
    override val intentPublisher: PublishSubject<MainMapIntent> = PublishSubject.create()
    /**
     * Click streams push view-only destinations here, so those taps never pass through the view
     * model.
     */
    override val transitionDispatcher: PublishSubject<TransitionDestination> = PublishSubject.create()

    /**
     * True while the map follows the user's location; it starts out following.
     */
    private var isTracking = true

    /**
     * Built on first use, so onCreateView and every later access share the same instance.
     */
    private val ui by lazy {
        MainMapFragmentUI()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // context!! throws if the fragment is not attached; false keeps the view from being
        // attached to a parent here.
        return ui.createView(AnkoContext.create(context!!, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        bind()
    }

    /**
     * RESUME and PAUSE lifecycle events become OnResume and OnPause intents, interleaved with the
     * tap intents.
     */
    override fun intents(): Observable<MainMapIntent> {
        return Observable.merge(
                lifecycle().filter { it == FragmentEvent.RESUME }.map { MainMapIntent.OnResume },
                lifecycle().filter { it == FragmentEvent.PAUSE }.map { MainMapIntent.OnPause },
                intentPublisher
        )
    }

    /**
     * A null coordinate or heading leaves the marker position or rotation as it was; the heading
     * is truncated by toInt, so 359.7 becomes 359.
     */
    override fun render(state: MainMapState) {
        if (state.coordinate != null) {
            transition(TransitionDestination.Move(state.coordinate!!))
        }
        if (state.magneticHeading != null) {
            transition(TransitionDestination.Rotate(state.magneticHeading!!.toInt()))
        }
        ui.locationTrackingButton.isEnabled = state.canTracking
        setMapFloor(state.floor)
    }

    override fun transition(destination: TransitionDestination) {
        when (destination) {
            is TransitionDestination.Error -> activity?.processError(destination.error)
            is TransitionDestination.PopupShowElevatorInfo -> {
                // setupElements builds this destination only from ElevatorMaterial icons, which is
                // what the cast relies on.
                val elevatorMaterial = destination.elementView as ElevatorMaterial
                setCenter(elevatorMaterial)
                ui.tileView.mapElements.filter {
                    it.kind == MapElementKind.Elevator
                }
                        .map {
                            it as ElevatorMaterial
                        }
                        .forEach {
                            // Only the tapped elevator shows its pin and every other elevator
                            // hides its own, so at most one pin is visible.
                            it.showPin(it == elevatorMaterial)
                        }
                ui.elevatorInfo.show(elevatorMaterial.title, elevatorMaterial.servicetime)
            }
            is TransitionDestination.PopupDismissElevatorInfo -> {
                // Dismissing hides the pins of all elevators together with the info panel.
                ui.tileView.mapElements.filter {
                    it.kind == MapElementKind.Elevator
                }
                        .map {
                            it as ElevatorMaterial
                        }
                        .forEach {
                            it.showPin(false)
                        }
                ui.elevatorInfo.hide()
            }
            is TransitionDestination.Tram -> {
                // ACTION_VIEW hands the tram URL to whichever app handles it, outside this screen.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(Urls.tramUrl)))
            }
            is TransitionDestination.Move -> {
                // The subscription is made before setUserLocation so it catches the layout pass
                // that moves the marker; centering then reads the marker's new x and y. take(1)
                // limits this to one scroll per Move, and bindToLifecycle drops it if the fragment
                // ends first.
                if (isTracking) {
                    ui.tileView.userLocation.layoutChanges()
                            .bindToLifecycle(this)
                            .take(1)
                            .subscribe({ _ ->
                                setCenter(ui.tileView.userLocation)
                            })
                }
                ui.tileView.setUserLocation(destination.coordinate)
            }
            is TransitionDestination.Rotate -> {
                ui.tileView.userRotation = destination.magneticHeading
            }
            is TransitionDestination.HighlightMapElement -> {
                highlightMapElement(destination.mapElementKind)
            }
            is TransitionDestination.ChangeTrackingMode -> {
                // setCenter runs before the flag changes, so turning tracking on jumps to the user
                // right away.
                if (destination.isTracking) {
                    setCenter(ui.tileView.userLocation)
                }
                isTracking = destination.isTracking
            }
        }
    }

    private fun setupUI() {
        // When the host is not MainActivity, none of the buttons, icons or the touch listener are
        // wired.
        activity as? MainActivity ?: return
        setupElements()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupElements() {
        ui.setUpTileView()

        // The new mode is the opposite of isTracking as read at tap time.
        ui.locationTrackingButton.clicks()
                .bindUntilEvent(this, FragmentEvent.DETACH)
                .map {
                    TransitionDestination.ChangeTrackingMode(!isTracking)
                }
                .doOnNext {
                    Logger.Send(IntentLog(MainMapIntent::class.java.simpleName, "TapButton_LocationTracking"))
                }
                .subscribe(transitionDispatcher)

        ui.floorButton.clicks()
                .bindUntilEvent(this, FragmentEvent.DETACH)
                .map {
                    // The floor is read from the tile view at tap time and handed to the view
                    // model.
                    MainMapIntent.OnTapFloorButton(ui.tileView.mapFloor)
                }
                .doOnNext {
                    Logger.Send(IntentLog(MainMapIntent::class.java.simpleName, "TapButton_Floor"))
                }
                .subscribe(intentPublisher)

        ui.mapElevatorButton.clicks()
                .bindUntilEvent(this, FragmentEvent.DETACH)
                .map {
                    TransitionDestination.HighlightMapElement(MapElementKind.Elevator)
                }
                .doOnNext {
                    Logger.Send(IntentLog(MainMapIntent::class.java.simpleName, "TapButton_Elevator"))
                }
                .subscribe(transitionDispatcher)

        ui.mapRestRoomButton.clicks()
                .bindUntilEvent(this, FragmentEvent.DETACH)
                .map {
                    TransitionDestination.HighlightMapElement(MapElementKind.RestRoom)
                }
                .doOnNext {
                    Logger.Send(IntentLog(MainMapIntent::class.java.simpleName, "TapButton_RestRoom"))
                }
                .subscribe(transitionDispatcher)

        ui.mapAccessibleRestRoomButton.clicks()
                .bindUntilEvent(this, FragmentEvent.DETACH)
                .map {
                    TransitionDestination.HighlightMapElement(MapElementKind.AccessibleRestRoom)
                }
                .doOnNext {
                    Logger.Send(IntentLog(MainMapIntent::class.java.simpleName, "TapButton_AccessibleRestRoom"))
                }
                .subscribe(transitionDispatcher)

        ui.mapInformationButton.clicks()
                .bindUntilEvent(this, FragmentEvent.DETACH)
                .map {
                    TransitionDestination.HighlightMapElement(MapElementKind.Information)
                }
                .doOnNext {
                    Logger.Send(IntentLog(MainMapIntent::class.java.simpleName, "TapButton_Information"))
                }
                .subscribe(transitionDispatcher)

        // Each elevator icon gets its own click stream, bound until the fragment detaches like the
        // button streams above.
        ui.tileView.mapElements.filter {
            it.kind == MapElementKind.Elevator
        }
                .map {
                    it as ElevatorMaterial
                }
                .forEach { elevatorMaterial ->
                    elevatorMaterial.view.clicks()
                            .bindUntilEvent(this, FragmentEvent.DETACH)
                            .map {
                                TransitionDestination.PopupShowElevatorInfo(elevatorMaterial, elevatorMaterial.title, elevatorMaterial.servicetime)
                            }
                            .doOnNext {
                                Logger.Send(IntentLog(MainMapIntent::class.java.simpleName, "TapIcon_Elevator"))
                            }
                            .subscribe(transitionDispatcher)
                }

        // Tram elements are cast to LinkMaterial, and a tap on their link text opens the tram URL.
        ui.tileView.mapElements.filter {
            it.kind == MapElementKind.Tram
        }
                .map {
                    it as LinkMaterial
                }
                .forEach {
                    it.linkTextView.clicks()
                            .bindUntilEvent(this, FragmentEvent.DETACH)
                            .map {
                                TransitionDestination.Tram
                            }
                            .doOnNext {
                                Logger.Send(IntentLog(MainMapIntent::class.java.simpleName, "TapLink_Tram"))
                            }
                            .subscribe(transitionDispatcher)
                }

        // Unlike the other taps, closing the elevator panel sends no log entry.
        ui.elevatorInfo.closeButton.clicks()
                .bindUntilEvent(this, FragmentEvent.DETACH)
                .map {
                    TransitionDestination.PopupDismissElevatorInfo
                }
                .subscribe(transitionDispatcher)

        // Dragging the map stops following the user's location
        ui.scrollView.setOnTouchListener { _, motionEvent ->
            if (isTracking && motionEvent.actionMasked == MotionEvent.ACTION_MOVE) {
                // The isTracking check means move events emit nothing while tracking is already
                // off.
                transitionDispatcher.onNext(TransitionDestination.ChangeTrackingMode(false))
            }
            // Returning false leaves the event to the scroll view, so dragging still scrolls.
            false
        }

        // The map opens on the Underground floor, which also enables the three facility buttons.
        setMapFloor(MapFloor.Underground)
    }

    private fun setMapFloor(mapFloor: MapFloor) {
        // The information and both rest room buttons work only on the Underground floor; the
        // elevator button stays enabled.
        ui.mapInformationButton.isEnabled = mapFloor == MapFloor.Underground
        ui.mapRestRoomButton.isEnabled = mapFloor == MapFloor.Underground
        ui.mapAccessibleRestRoomButton.isEnabled = mapFloor == MapFloor.Underground
        ui.tileView.setMapFloor(mapFloor)
    }

    private fun highlightMapElement(mapElementKind: MapElementKind) {
        // The filter also sets each element's highlight, on for the chosen kind and off for all
        // others, and returns the matching ones.
        val elements =ui.tileView.mapElements.filter {
            val highlight = it.kind == mapElementKind
            it.setHighlight(highlight)
            highlight
        }
        // getDrawingRect gives the viewport in scrolled content coordinates. An element counts as
        // visible when its view position plus its offset in dp (converted to pixels) falls inside
        // it, e.g. x 500 with offsetX 10 at density 2 checks 520. If no match is visible, the map
        // centers on the icon getNearIcon picks for the user's location.
        val visibleRect = Rect()
        ui.scrollView.getDrawingRect(visibleRect)
        if (elements.firstOrNull {
                    visibleRect.contains(it.view.x.toInt() + context!!.dip(it.offsetX), it.view.y.toInt() + context!!.dip(it.offsetY))
                } == null) {
            setCenter(ui.tileView.getNearIcon(ui.tileView.userLocation, ui.tileView.mapElements.filter {
                it.kind == mapElementKind
            }))
        }
        // The button whose kind was chosen is selected and the other three are cleared.
        ui.mapElevatorButton.select(mapElementKind == MapElementKind.Elevator)
        ui.mapInformationButton.select(mapElementKind == MapElementKind.Information)
        ui.mapRestRoomButton.select(mapElementKind == MapElementKind.RestRoom)
        ui.mapAccessibleRestRoomButton.select(mapElementKind == MapElementKind.AccessibleRestRoom)
    }

    /**
     * Scrolls so the element's anchor sits mid-viewport: with view.x 1000, width 800, offsetX 16
     * at density 2, x becomes 1000 - 400 + 32 = 632. Centering on anything other than a
     * UserLocationMaterial turns tracking off, so the next Move will not pull the map back.
     */
    private fun setCenter(mapElementViewData: MapElementViewData) {
        ui.scrollView.smoothScrollTo(
                mapElementViewData.view.x.toInt() - ui.scrollView.width / 2 + context!!.dip(mapElementViewData.offsetX),
                mapElementViewData.view.y.toInt() - ui.scrollView.height / 2 + context!!.dip(mapElementViewData.offsetY)
        )
        if (isTracking && mapElementViewData !is UserLocationMaterial) {
            transitionDispatcher.onNext(TransitionDestination.ChangeTrackingMode(false))
        }
    }

    companion object {
        /**
         * Builds the fragment without arguments.
         */
        fun newInstance() =
                MainMapFragment()
    }

    /**
     * Every destination handled by transition, whether it comes from a tap stream or from render.
     */
    sealed class TransitionDestination : MviView.Transition {
        data class Error(val error: DisplayableError) : TransitionDestination()
        /**
         * The title and service time are also carried here, but transition reads both from the
         * material itself.
         */
        data class PopupShowElevatorInfo(val elementView: MapElementViewData, val elevatorTitle: String, val elevatorServiceTime: String) : TransitionDestination()
        object PopupDismissElevatorInfo : TransitionDestination()
        object Tram : TransitionDestination()
        data class Move(val coordinate: GlobalCoordinate) : TransitionDestination()
        data class Rotate(val magneticHeading: Int) : TransitionDestination()
        data class HighlightMapElement(val mapElementKind: MapElementKind) : TransitionDestination()
        data class ChangeTrackingMode(val isTracking: Boolean) : TransitionDestination()
    }
}
