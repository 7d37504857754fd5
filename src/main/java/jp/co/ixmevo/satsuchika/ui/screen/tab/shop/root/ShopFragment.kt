/*
 * Hosts the shop tab as a Compose screen wired into an MVI loop. Intents come from a one-off
 * Initial, the fragment's RESUME and PAUSE lifecycle events, and whatever the screen pushes into
 * intentPublisher. Each rendered state is written to a Compose state holder, so the screen
 * recomposes with it. Transitions the screen emits are handed to dispatch, which starts other
 * activities.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.shop.root

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import com.trello.rxlifecycle4.android.FragmentEvent
import com.trello.rxlifecycle4.components.support.RxFragment
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import jp.co.ixmevo.mvikit.base.MviView
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.ui.theme.AppTheme
import org.koin.android.ext.android.inject

class ShopFragment : RxFragment(), MviView<ShopIntent, ShopState, ShopTransition, FragmentEvent> {

    override val viewModel: ShopContract.ViewModel by inject()

    override val intentPublisher: PublishSubject<ShopIntent> = PublishSubject.create()

    override val transitionDispatcher: PublishSubject<ShopTransition> = PublishSubject.create()

    /**
     * Holds the state the composable reads; it shows ShopState.default() until the first render
     * call replaces it.
     */
    private val viewState = mutableStateOf(ShopState.default())

    override fun bind() {
        // Calls MviView's own bind implementation explicitly.
        super<MviView>.bind()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so a recreated
            // view builds a fresh one.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    ShopScreen(
                        url = Uri.parse(stringResource(R.string.url_shop)),
                        state = viewState.value,
                        onIntent = intentPublisher::onNext,
                        onTransition = transitionDispatcher::onNext,
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding happens only once the view exists, because rendering writes into state read by
        // the ComposeView created above.
        bind()
    }

    /**
     * Initial is emitted once on subscription; lifecycle events other than RESUME and PAUSE are
     * filtered out and produce no intent.
     */
    override fun intents(): Observable<ShopIntent> = Observable.merge(
        Observable.just(ShopIntent.Initial),
        lifecycle().filter { it == FragmentEvent.RESUME }.map { ShopIntent.OnResume },
        lifecycle().filter { it == FragmentEvent.PAUSE }.map { ShopIntent.OnPause },
        intentPublisher,
    )

    override fun render(state: ShopState) {
        viewState.value = state
    }

    override fun transition(transition: ShopTransition) = dispatch(transition)
}
