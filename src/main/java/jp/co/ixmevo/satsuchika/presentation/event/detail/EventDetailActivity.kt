/*
 * Shows the details of one event in an MVI loop. Resume and pause lifecycle events and anything
 * pushed to intentPublisher form the intent stream for the injected view model. Each state goes to
 * render, which fills the screen. One-off actions (errors, browser, zoom, other screens) are
 * pushed to transitionDispatcher and carried out in transition. onCreate builds the UI through
 * setupUI before calling bind.
 */
package jp.co.ixmevo.satsuchika.presentation.event.detail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.jakewharton.rxbinding2.view.clicks
import com.squareup.picasso.Picasso
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import jp.co.ixmevo.mvikit.bases.MviView
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.misc.DisplayableError
import jp.co.ixmevo.satsuchika.presentation.alertlist.AlertListActivity
import jp.co.ixmevo.satsuchika.presentation.misc.processError
import jp.co.ixmevo.satsuchika.presentation.misc.setTextWithAutoLinkUrls
import jp.co.ixmevo.satsuchika.presentation.misc.setVisible
import jp.co.ixmevo.satsuchika.presentation.setting.SettingActivity
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.setContentView
import org.koin.android.ext.android.inject

class EventDetailActivity
    : RxAppCompatActivity()
    , MviView<EventDetailIntent, EventDetailState, EventDetailActivity.TransitionDestination, ActivityEvent> {

    companion object {
        /**
         * Key of the Int extra that carries the event id; the launching Intent must include it.
         */
        const val EXTRA_INT_KEY_EVENT_ID = "EXTRA_INT_KEY_EVENT_ID"
    }

    sealed class TransitionDestination: MviView.Transition {
        data class Error(val error: DisplayableError): TransitionDestination()
        data class Browser(val url: String): TransitionDestination()
        data class Zoom(val isZoom: Boolean): TransitionDestination()
        object Setting: TransitionDestination()
        object AlertList: TransitionDestination()
    }

    override val viewModel: EventDetailContract.ViewModel by inject()

    private val eventId: Int by lazy {
        // Because this is lazy, a missing extra throws IllegalArgumentException only on first
        // access, which is the first RESUME mapping in intents(), not in onCreate.
        if (intent.hasExtra(EXTRA_INT_KEY_EVENT_ID)) intent.getIntExtra(EXTRA_INT_KEY_EVENT_ID, -1) else throw IllegalArgumentException()
    }

    // The UI is inflated into the activity on first access
    private val ui by lazy { EventDetailActivityUI().also { it.setContentView(this) } }

    // Intents pushed here are merged into the stream returned by intents().
    override val intentPublisher: PublishSubject<EventDetailIntent> = PublishSubject.create()
    // render and the click handlers push destinations here instead of navigating directly.
    override val transitionDispatcher: PublishSubject<TransitionDestination> = PublishSubject.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setupUI runs first so the lazy ui is inflated and the toolbar is set before bind.
        setupUI()
        bind()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // Every RESUME emits OnResume with the event id, so returning to the screen sends the id
    // again, not just the first start.
    override fun intents(): Observable<EventDetailIntent> = Observable.merge(
        lifecycle().filter { it == ActivityEvent.RESUME }.map { EventDetailIntent.OnResume(eventId) },
        lifecycle().filter { it == ActivityEvent.PAUSE }.map { EventDetailIntent.OnPause },
        intentPublisher
    )

    override fun render(state: EventDetailState) {
        // With no data the whole content section is hidden; the field views keep whatever they
        // last showed.
        state.eventDetailData?.let {
            ui.contentsSection.visibility = View.VISIBLE
            bindEventDetailData(it)
        } ?: let {
            ui.contentsSection.visibility = View.GONE
        }

        // Any state that still carries an error dispatches it again on each render.
        state.error?.let { transitionDispatcher.onNext(TransitionDestination.Error(it)) }
    }

    override fun transition(transition: TransitionDestination) {
        when(transition) {
            is TransitionDestination.Error -> processError(transition.error)
            is TransitionDestination.Browser -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(transition.url)))
            is TransitionDestination.Zoom -> ui.zoomImageSection.setVisible(transition.isZoom, true)
            is TransitionDestination.Setting -> startActivity(intentFor<SettingActivity>())
            is TransitionDestination.AlertList -> startActivity(intentFor<AlertListActivity>())
        }
    }

    private fun setupUI() {
        setSupportActionBar(ui.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.EventDetail)

        // Tapping the thumbnail opens the zoom view and tapping the zoomed image closes it; both
        // streams are bound to the activity lifecycle.
        ui.imageView.clicks()
            .bindToLifecycle(this)
            .map { TransitionDestination.Zoom(true) }
            .subscribe(transitionDispatcher)

        ui.zoomImageView.clicks()
            .bindToLifecycle(this)
            .map { TransitionDestination.Zoom(false) }
            .subscribe(transitionDispatcher)
    }

    private fun bindEventDetailData(data: EventDetailData) {
        ui.titleTextView.text = data.title

        // Both views load the same URL so the zoomed image matches the thumbnail, with the
        // placeholder shown while loading.
        if(!data.imageUrl.isBlank()) {
            Picasso.get().load(data.imageUrl).placeholder(R.drawable.event_no_image).into(ui.imageView)
            Picasso.get().load(data.imageUrl).placeholder(R.drawable.event_no_image).into(ui.zoomImageView)
        }else {
            // Pending loads are cancelled first so a request for an earlier URL cannot overwrite
            // the placeholder after the data changes to a blank URL.
            Picasso.get().cancelRequest(ui.imageView)
            Picasso.get().cancelRequest(ui.zoomImageView)
            ui.imageView.setImageResource(R.drawable.event_no_image)
            ui.zoomImageView.setImageResource(R.drawable.event_no_image)
        }

        // Each section is hidden when its text is blank, for example a blank placeDetail hides
        // placeSection.
        ui.dateSection.setVisible(!data.dateDetail.isBlank(), true)
        ui.dateTextView.text = data.dateDetail

        ui.placeSection.setVisible(!data.placeDetail.isBlank(), true)
        ui.placeTextView.text = data.placeDetail

        ui.contentSection.setVisible(!data.content.isBlank(), true)
        ui.contentTextView.setTextWithAutoLinkUrls(data.content)

        // The flyer row needs both a link and a name; if either is blank it stays hidden.
        ui.flyerSection.setVisible(!data.flyerLink.isBlank() && !data.flyerName.isBlank(), true)
        ui.flyerTextView.text = data.flyerName
        // The listener is replaced on every bind, so a tap always opens the flyerLink from the
        // latest data.
        ui.flyerTextView.setOnClickListener {
            transitionDispatcher.onNext(TransitionDestination.Browser(data.flyerLink))
        }

        ui.sponsorSection.setVisible(!data.sponsor.isBlank(), true)
        ui.sponsorTextView.text = data.sponsor

        ui.inquirySection.setVisible(!data.inquiry.isBlank(), true)
        ui.inquiryTextView.text = data.inquiry
    }

}
