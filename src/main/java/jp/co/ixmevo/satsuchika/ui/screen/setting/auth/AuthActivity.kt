/*
 * Hosts the auth screen in Compose and exposes it to a view model as an MVI view. intents() merges
 * four sources: an initial intent carrying the mode read from a VIEW deep link, resume and pause
 * lifecycle events, and whatever the Compose screen publishes. Each state passed to render is
 * written into a Compose state holder, which redraws the screen. Transitions are passed to
 * dispatch.
 */
package jp.co.ixmevo.satsuchika.ui.screen.setting.auth

import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.trello.rxlifecycle4.android.ActivityEvent
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

import jp.co.ixmevo.mvikit.base.MviView
import jp.co.ixmevo.satsuchika.ui.theme.AppTheme

import kotlin.LazyThreadSafetyMode

import org.koin.android.ext.android.getKoinScope

internal class AuthActivity : RxAppCompatActivity(), MviView<AuthIntent, AuthState, AuthTransition, ActivityEvent> {

  /**
   * The view model is resolved from the activity's Koin scope on first access.
   */
  override val viewModel: AuthContract.ViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    getKoinScope().get()
  }
  override val intentPublisher: PublishSubject<AuthIntent> = PublishSubject.create()
  override val transitionDispatcher: PublishSubject<AuthTransition> = PublishSubject.create()

  /**
   * The screen shows the default state until render is first called.
   */
  private val viewState: MutableState<AuthState> = mutableStateOf(AuthState.default())

  // The deep link host selects which auth flow to start
  private val mode: AuthMode by lazy {
    // When the intent is not ACTION_VIEW, the host is taken as empty, so mode falls back to
    // Default.
    when (if (intent.action == Intent.ACTION_VIEW) intent.data!!.host else "") {
      "email_confirm" -> AuthMode.EmailConfirm(tokenId, tokenCode)
      "password_reset" -> AuthMode.PasswordReset(tokenId, tokenCode)
      else -> AuthMode.Default
    }
  }
  private val tokenId: String by lazy {
    // A missing token_id parameter becomes an empty string instead of null.
    if (intent.action == Intent.ACTION_VIEW) (intent.data!!.getQueryParameter("token_id") ?: "") else ""
  }
  private val tokenCode: String by lazy {
    if (intent.action == Intent.ACTION_VIEW) (intent.data!!.getQueryParameter("token_code")
      ?: "") else ""
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    enableEdgeToEdge()
    // enableEdgeToEdge is called before super.onCreate.
    super.onCreate(savedInstanceState)
    setupView()
    bind()
  }

  private fun setupView() {
    setContent {
      AppTheme {
        // Reading viewState.value here makes the composition track it, so each render call
        // recomposes the screen.
        AuthScreen(state = viewState.value, onIntent = intentPublisher::onNext)
      }
    }
    // isNavigationBarContrastEnforced is only available from API 29.
    if (Build.VERSION.SDK_INT >= 29) {
      window.isNavigationBarContrastEnforced = true
    }
  }

  override fun intents(): Observable<AuthIntent> = Observable.merge(
    Observable.just(AuthIntent.Initial(mode = mode)),
    lifecycle().filter { it == ActivityEvent.RESUME }.map { AuthIntent.OnResume },
    lifecycle().filter { it == ActivityEvent.PAUSE }.map { AuthIntent.OnPause },
    intentPublisher
  )

  override fun render(state: AuthState) {
    this.viewState.value = state
  }

  override fun transition(transition: AuthTransition) {
    dispatch(transition)
  }
}
