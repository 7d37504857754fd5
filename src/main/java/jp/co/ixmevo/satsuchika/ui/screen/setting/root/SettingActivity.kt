/*
 * Activity that hosts the settings screen's Compose content and acts as the MVI view for the
 * injected view model. Its intent stream merges lifecycle resume and pause events with anything
 * pushed to intentPublisher. The composable reports transitions by calling
 * transitionDispatcher.onNext, and render stores each new state in a Compose state holder.
 */
package jp.co.ixmevo.satsuchika.ui.screen.setting.root

import android.os.Build
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.trello.rxlifecycle4.android.ActivityEvent
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

import jp.co.ixmevo.mvikit.base.MviView
import jp.co.ixmevo.satsuchika.ui.theme.AppTheme

import org.koin.android.ext.android.inject

class SettingActivity : RxAppCompatActivity(),
    MviView<SettingIntent, SettingState, SettingTransition, ActivityEvent> {

    override val viewModel: SettingContract.ViewModel by inject()
    /**
     * Merged into intents(), so anything emitted here reaches the view model next to the lifecycle
     * intents.
     */
    override val intentPublisher = PublishSubject.create<SettingIntent>()
    override val transitionDispatcher = PublishSubject.create<SettingTransition>()
    /**
     * Holds the default state until the first render call replaces it.
     */
    private val viewState = mutableStateOf(SettingState.default())

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setupView()
        bind()
    }

    private fun setupView() {
        setContent {
            AppTheme {
                // Keyed on transitionDispatcher, so SettingScreen receives the same function
                // reference on every recomposition.
                val onTransition = remember(transitionDispatcher) {
                    transitionDispatcher::onNext
                }

                SettingScreen(
                    onTransition = onTransition,
                )
            }
        }

        // Android 10+: NavigationBarの背景を自動コントラストから切り替えないようにする
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            @Suppress("DEPRECATION")
            window.setNavigationBarContrastEnforced(true)
        }
    }

    /**
     * lifecycle() emits ActivityEvent values, and each RESUME becomes OnResume and each PAUSE
     * becomes OnPause, so intents repeat whenever the activity is resumed or paused again.
     */
    override fun intents(): Observable<SettingIntent> =
        Observable.merge(
            lifecycle()
                .filter { it == ActivityEvent.RESUME }
                .map { SettingIntent.OnResume },
            lifecycle()
                .filter { it == ActivityEvent.PAUSE }
                .map { SettingIntent.OnPause },
            intentPublisher,
        )

    override fun render(state: SettingState) {
        viewState.value = state
    }

    override fun transition(transition: SettingTransition) {
        dispatch(transition)
    }
}
