/*
 * Scans QR codes with the camera and opens each accepted code's URL in BrowserActivity. The camera
 * source feeds frames to the barcode detector, which calls receiveDetections. That pushes each
 * value into barcodeValues, and the pipeline built in setupUI filters it by the domain,
 * require_token and stamprally_id query parameters of the launching Uri. Each URL that passes is
 * published on transitionDispatcher as a Browser destination. The permissionState subject gates
 * camera start in surfaceCreated, and render copies the access token from the view model state so
 * the pipeline can read it.
 */
package jp.co.ixmevo.satsuchika.presentation.barcodeReader

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.MenuItem
import android.view.SurfaceHolder
import com.crashlytics.android.core.CrashlyticsCore
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import jp.co.ixmevo.mvikit.bases.MviView
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.domain.api.Urls
import jp.co.ixmevo.satsuchika.misc.DisplayableError
import jp.co.ixmevo.satsuchika.misc.appendQueryParameter
import jp.co.ixmevo.satsuchika.presentation.browser.BrowserActivity
import jp.co.ixmevo.satsuchika.provider.mainThread
import kotlinx.android.synthetic.main.barcode_reader.*
import org.jetbrains.anko.intentFor
import org.koin.android.ext.android.inject

class BarcodeReaderActivity :
        RxAppCompatActivity(),
        SurfaceHolder.Callback,
        Detector.Processor<Barcode>,
        MviView<BarcodeReaderIntent, BarcodeReaderState, BarcodeReaderActivity.TransitionDestination, ActivityEvent> {

    override val viewModel: BarcodeReaderContract.ViewModel by inject()

    /**
     * Browser carries the final URL, with any access token and stamp rally parameters already
     * appended.
     */
    sealed class TransitionDestination : MviView.Transition {
        data class Browser (val url: String) : TransitionDestination()
        data class Error(val error: DisplayableError) : TransitionDestination()
    }

    /**
     * Starts as NOT_DETERMINED and moves to ALLOWED or DENIED through checkPermission or
     * onRequestPermissionsResult.
     */
    enum class PermissionState {
        ALLOWED, DENIED, NOT_DETERMINED
    }

    override val intentPublisher: PublishSubject<BarcodeReaderIntent> = PublishSubject.create<BarcodeReaderIntent>()

    override val transitionDispatcher: PublishSubject<TransitionDestination> = PublishSubject.create<TransitionDestination>()

    /**
     * Empty when the launching Uri or its parameter is missing, and an empty value turns off the
     * host filter in setupUI.
     */
    private val domain: String by lazy {
        this.intent.data?.getQueryParameter("domain") ?: ""
    }

    /**
     * Only the exact value "yes" turns on token handling; any other value, including the default
     * "no", leaves URLs unchanged.
     */
    private val requireToken: String by lazy {
        this.intent.data?.getQueryParameter("require_token") ?: "no"
    }

    /**
     * Null when absent; setupUI treats an empty value the same as null.
     */
    private val stampRallyId: String? by lazy {
        this.intent.data
                ?.getQueryParameter("stamprally_id")
    }

    /**
     * Moves values from detector callbacks onto the main-thread pipeline built in setupUI.
     */
    private val barcodeValues: PublishSubject<String> = PublishSubject.create<String>()

    /**
     * Built around barcodeDetector, so every camera frame is handed to the detector.
     */
    private val cameraSource: CameraSource by lazy {
        CameraSource.Builder(this@BarcodeReaderActivity.applicationContext, this@BarcodeReaderActivity.barcodeDetector)
                .setAutoFocusEnabled(true)
                .build()
    }

    private val barcodeDetector: BarcodeDetector by lazy {
        BarcodeDetector
                .Builder(this@BarcodeReaderActivity.applicationContext)
                .setBarcodeFormats(Barcode.QR_CODE)
                .build()
    }

    /**
     * Set once a URL is dispatched, so repeated detections of the same code are dropped until
     * onResume clears it; the flag is read and written on the main thread.
     */
    private var isProcessing = false
    private var accessToken: String? = null

    /**
     * Replays its latest value, so a subscriber added later in surfaceCreated learns at once
     * whether the camera may start.
     */
    private val permissionState: BehaviorSubject<PermissionState> = BehaviorSubject.createDefault(PermissionState.NOT_DETERMINED)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.barcode_reader)
        // setupUI runs before checkPermission, so the pipeline and surface callback exist before
        // any permission state can start the camera.
        setupUI()
        bind()
        checkPermission()
    }

    override fun onResume() {
        super.onResume()

        // Accept scanned codes again once this screen is back in the foreground.
        this.isProcessing = false
    }

    override fun onDestroy() {
        // The camera source is released before the detector it feeds.
        this.cameraSource.release()
        this.barcodeDetector.release()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    @SuppressLint("CheckResult")
    private fun setupUI() {
        with(this.toolbar) {
            setSupportActionBar(this)
            this@BarcodeReaderActivity.title = "二次元バーコードリーダー"
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        // Detections arrive in receiveDetections.
        this.barcodeDetector.setProcessor(this)
        with (this.surfaceView.holder) {
            // Surface creation and destruction drive camera start and stop.
            addCallback(this@BarcodeReaderActivity)
        }

        this.barcodeValues
                .observeOn(mainThread())
                .filter { !this.isProcessing }
                .filter { it.isNotEmpty() }
                .filter {
                    if(this.domain.isNotBlank()) {
                        val uri = Uri.parse(it)
                        uri.host == this.domain
                    } else {
                        true
                    }
                }
                .filter {
                    // Drop URL when token is required but is nothing
                    !(this.requireToken == "yes" && this.accessToken.isNullOrBlank())
                }
                .map {
                    // Append access token if requireToken flag is "yes" and the code is on the given domain
                    if (this.requireToken == "yes" && this.domain.isNotBlank()) {
                        // The token is appended only when a domain is also set. With require_token
                        // "yes" and no domain, the URL passes unchanged, but the previous filter
                        // still drops it if no token is held.
                        val uri = Uri.parse(it)
                        uri.appendQueryParameter("access_token", this.accessToken ?: "").toString()
                    } else {
                        it
                    }
                }
                .map {
                    // A non-empty stamprally_id is added as a query parameter; otherwise the URL
                    // passes unchanged.
                    this.stampRallyId
                            ?.takeIf { !it.isNullOrEmpty() }
                            ?.let { stampRallyId ->
                                val uri = Uri.parse(it)
                                uri.appendQueryParameter("stamprally_id", stampRallyId).toString()
                            } ?: it
                }
                .doOnNext {
                    // The flag is set before the transition is emitted, so a second detection
                    // arriving during navigation is filtered out.
                    this.isProcessing = true
                }
                .map { TransitionDestination.Browser(it) }
                .subscribe(this.transitionDispatcher)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder?) {
        // Only stops the preview; the camera source is released in onDestroy.
        this.cameraSource.stop()
    }

    @SuppressLint("MissingPermission", "CheckResult")
    override fun surfaceCreated(holder: SurfaceHolder?) {
        // The camera starts as soon as permission is ALLOWED, either at once from the replayed
        // value or later when the permission result arrives. Each surfaceCreated call adds another
        // subscription.
        this.permissionState
                .filter { it == PermissionState.ALLOWED }
                .subscribe({
                    val source = this.cameraSource.start(holder)
                    this.adjustSurfaceSize(source)
                }, { e ->
                    Log.e("jp.co.ixmevo.satsuchika".split(".").last(), e.message.toString())
                })
    }

    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
        // Use cameraSource.start in `surfaceCreated()`
    }

    /**
     * Lifecycle RESUME and PAUSE events become OnResume and OnPause intents, merged with any
     * intents pushed through intentPublisher.
     */
    override fun intents(): Observable<BarcodeReaderIntent> = Observable.merge(
            lifecycle()
                    .filter { it == ActivityEvent.RESUME }
                    .map { BarcodeReaderIntent.OnResume },
            lifecycle()
                    .filter { it == ActivityEvent.PAUSE }
                    .map { BarcodeReaderIntent.OnPause },
            this.intentPublisher
    )

    override fun render(state: BarcodeReaderState) {
        // Only the token is kept; the scan pipeline reads it at filter time.
        this.accessToken = state.accessToken
    }

    override fun transition(transition: TransitionDestination) {
        when (transition) {
            is TransitionDestination.Browser -> {
                val intent = this.intentFor<BrowserActivity>().apply {
                    putExtras(Bundle().apply {
                        putString("EXTRA_KEY_TITLE", "")
                        putString("EXTRA_KEY_URL", transition.url)
                        // The browser is limited to the scanned URL's host and the shop info host.
                        putStringArray("EXTRA_KEY_ALLOWED_DOMAINS", arrayOf(Uri.parse(transition.url).host, Uri.parse(Urls.shopInfoUrl.first).host))
                    })
                }
                this.startActivity(intent)
            }
        }
    }

    /**
     * Only the first detected item is used, and the value is handed to barcodeValues.
     */
    override fun receiveDetections(detections: Detector.Detections<Barcode>?) {
        detections ?: return
        if (detections.detectedItems.size() == 0) return
        val value = detections.detectedItems.valueAt(0).displayValue

        try {
            // Any exception while parsing or emitting is caught here rather than thrown back into
            // the detector callback.
            this.barcodeValues.onNext(Uri.parse(value).toString())
        } catch (e: Exception) {
            // The subject is the constant "production", so only the first branch runs, logging the
            // message to Crashlytics.
            when ("production") {
                "production" -> {
                    CrashlyticsCore.getInstance().log(e.message.toString())
                }
                "stage" -> {
                    Log.e("jp.co.ixmevo.satsuchika".split(".").last(), e.message.toString())
                    CrashlyticsCore.getInstance().log(e.message.toString())
                }
                else -> {
                    Log.e("jp.co.ixmevo.satsuchika".split(".").last(), e.message.toString())
                }
            }
        }
    }

    override fun release() {
    }

    /**
     * The preview fills previewFrame in portrait, with the shorter camera side taken as width.
     * Example: preview 1280x720 in a 1080x2160 frame gives scale max(1080/720, 2160/1280) =
     * max(1.5, 1.6875) = 1.6875, so the surface becomes 1215x2160 and overflows the frame width.
     */
    private fun adjustSurfaceSize(cameraSource: CameraSource) {
        // Adjust preview-size to fit to phone's aspect-ratio
        // e.g. horizontal-oriented preview will be rotated when user becomes at vertical-position

        val previewSize = cameraSource.previewSize
        val height = previewSize.height
        val width = previewSize.width

        val scale = Math.max(
                this.previewFrame.width.toFloat() / Math.min(width, height),
                this.previewFrame.height.toFloat() / Math.max(width, height)
        )

        val params = this.surfaceView.layoutParams.apply {
            this.width = (scale * Math.min(width, height)).toInt()
            this.height = (scale * Math.max(width, height)).toInt()
        }

        this@BarcodeReaderActivity
                .surfaceView
                .layoutParams = params
    }

    private fun checkPermission() {
        val rationaleMessage = this@BarcodeReaderActivity.getString(R.string.CameraPermissionAlert)

        // Below Android M, camera permission is granted at install, so the state is set directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this@BarcodeReaderActivity.permissionState.onNext(PermissionState.ALLOWED)
            return
        }

        val permissionResult = ContextCompat.checkSelfPermission(this@BarcodeReaderActivity, Manifest.permission.CAMERA)
        if (permissionResult == PackageManager.PERMISSION_GRANTED) {
            this@BarcodeReaderActivity.permissionState.onNext(PermissionState.ALLOWED)
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this@BarcodeReaderActivity, Manifest.permission.CAMERA)) {
            // No permission request is made on this branch; dismissing the explanation dialog
            // closes the activity.
            this@BarcodeReaderActivity.showRequestPermissionDialog(rationaleMessage, {
                this@BarcodeReaderActivity.finish()
            })
        } else {
            // Request code 1 is the value onRequestPermissionsResult checks.
            ActivityCompat.requestPermissions(this@BarcodeReaderActivity, arrayOf(Manifest.permission.CAMERA), 1)
        }
    }

    private fun showRequestPermissionDialog(message: String, rationaleCallback: (() -> Unit)? = null) {
        AlertDialog.Builder(this@BarcodeReaderActivity).run {
            setMessage(message)
            setPositiveButton("OK", { _, _ -> })
            // The callback runs on every dismissal, including through the OK button.
            setOnDismissListener { rationaleCallback?.invoke() }
            create()
        }.show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The result counts as allowed when the request code is 1 and any entry in grantResults is
        // granted; anything else emits DENIED.
        val isAllowed = requestCode == 1 && grantResults.any { it == PackageManager.PERMISSION_GRANTED }
        this@BarcodeReaderActivity.permissionState.onNext(if (isAllowed) PermissionState.ALLOWED else PermissionState.DENIED)
    }
}
