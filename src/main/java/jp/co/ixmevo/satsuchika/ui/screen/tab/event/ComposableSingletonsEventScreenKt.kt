package jp.co.ixmevo.satsuchika.ui.screen.tab.event

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState
import jp.co.ixmevo.satsuchika.R

/**
 * Singleton composition lambdas for EventScreen.
 *
 * This class provides composable lambda instances that can be reused
 * to help reduce recompositions and allocations.
 */
object ComposableSingletonsEventScreenKt {
    /**
     * Lambda for SwipeRefreshIndicator indicator.
     */
    internal val lambda_1: @Composable (SwipeRefreshState, Dp) -> Unit = { state, trigger ->
        SwipeRefreshIndicator(
            state = state,
            refreshTriggerDistance = trigger,
            contentColor = MaterialTheme.colorScheme.primary,
        )
    }

    /**
     * Lambda for EventList content.
     */
    internal val lambda_2: @Composable () -> Unit = {
        EventList()
    }

    /**
     * Lambda for today header in LazyList.
     */
    internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
        EventListHeader(
            text = stringResource(R.string.EventToday)
        )
    }

    /**
     * Lambda for today empty text in LazyList.
     */
    internal val lambda_4: @Composable LazyItemScope.() -> Unit = {
        EventListEmpty(
            text = stringResource(R.string.NoEvent)
        )
    }

    /**
     * Lambda for future header in LazyList.
     */
    internal val lambda_5: @Composable LazyItemScope.() -> Unit = {
        EventListHeader(
            text = stringResource(R.string.EventFuture)
        )
    }

    /**
     * Lambda for event screen preview layout.
     */
    internal val lambda_6: @Composable () -> Unit = {
        EventScreen(previewState)
    }

    /**
     * Lambda for a second event screen preview layout.
     */
    internal val lambda_7: @Composable () -> Unit = {
        EventScreen(previewState)
    }
}
