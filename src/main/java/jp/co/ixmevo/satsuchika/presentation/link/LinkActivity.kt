/*
 * Runs a screen with a toolbar and one link item as an MVI view backed by an injected view model.
 * Resume and pause lifecycle events become LinkIntent values, merged with anything pushed to
 * intentPublisher. A click on the link item is mapped to Domingo and pushed into
 * transitionDispatcher, and transition handles Domingo by opening Urls.googlePlayUrl with an
 * ACTION_VIEW intent.
 */
package jp.co.ixmevo.satsuchika.presentation.link

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import com.jakewharton.rxbinding2.view.clicks
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import jp.co.ixmevo.mvikit.bases.MviView
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.domain.api.Urls
import org.jetbrains.anko.setContentView
import org.koin.android.ext.android.inject

class LinkActivity : RxAppCompatActivity(), MviView<LinkIntent, LinkState, LinkActivity.TransitionDestination, ActivityEvent> {
	sealed class TransitionDestination : MviView.Transition {
		object Domingo : TransitionDestination()
	}

	override val viewModel: LinkContract.ViewModel by inject()
	override val intentPublisher: PublishSubject<LinkIntent> = PublishSubject.create()
	override val transitionDispatcher: PublishSubject<TransitionDestination> = PublishSubject.create()

	// Creating the UI also sets it as this activity's content view.
	private val ui: LinkActivityUI by lazy { LinkActivityUI().apply { setContentView(this@LinkActivity) } }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// setupUI runs first, so its first access to the lazy ui inflates the layout and sets the
		// content view.
		setupUI()
		bind()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			// The up arrow enabled in setupUI closes this activity rather than opening a parent
			// screen.
			android.R.id.home -> {
				finish()
				true
			}
			else              -> super.onOptionsItemSelected(item)
		}
	}

	/**
	 * Each lifecycle event passes at most one filter, so each resume yields one OnResume and each
	 * pause one OnPause.
	 */
	override fun intents(): Observable<LinkIntent> = Observable.merge(
			lifecycle()
					.filter { it == ActivityEvent.RESUME }
					.map { LinkIntent.OnResume },
			lifecycle()
					.filter { it == ActivityEvent.PAUSE }
					.map { LinkIntent.OnPause },
			intentPublisher
	)

	override fun render(state: LinkState) = Unit
	override fun transition(transition: TransitionDestination) {
		when (transition) {
			TransitionDestination.Domingo -> {
				startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(Urls.googlePlayUrl)))
			}
		}
	}

	private fun setupUI() {
		setSupportActionBar(ui.toolbar)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setTitle(R.string.Links)

		// Subscribed during onCreate, bindToLifecycle ends this click stream at onDestroy.
		ui.linkItem.clicks().bindToLifecycle(this)
				.map { TransitionDestination.Domingo }
				.subscribe(transitionDispatcher)
	}
}
