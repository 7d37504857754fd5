/*
 * Renders the event tab as a pull-to-refresh list split into today's events and future events,
 * using Jetpack Compose. EventScreen puts the state, an intent callback and a transition callback
 * into composition locals, so EventList and EventListItem can read them through default parameters
 * instead of having them passed down. A swipe publishes EventIntent.OnRefresh, and the spinner
 * follows state.isLoading. Tapping a row dispatches EventTransition.Detail with that item's id.
 * The locals throw if read outside EventScreen, so the list composables used alone need explicit
 * arguments.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.event

import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.misc.extension.add
import jp.co.ixmevo.satsuchika.misc.extension.format
import jp.co.ixmevo.satsuchika.ui.theme.AppTheme
import jp.co.ixmevo.satsuchika.ui.theme.PreviewLocales
import jp.co.ixmevo.satsuchika.ui.theme.eventGreen
import jp.co.ixmevo.satsuchika.ui.theme.grayScale1
import jp.co.ixmevo.satsuchika.ui.theme.grayScale3

/**
 * The state uses a tracked local so only its readers recompose when it changes. The callbacks use
 * static locals, which do not track reads, so providing a new lambda recomposes the whole provided
 * content.
 */
private val LocalState = compositionLocalOf<EventState> { error("No current State") }
private val LocalIntentPublisher = staticCompositionLocalOf<(EventIntent) -> Unit> { error("No current IntentPublisher") }
private val LocalTransitionDispatcher = staticCompositionLocalOf<(EventTransition) -> Unit> { error("No current TransitionDispatcher") }

/**
 * Both callbacks default to no-ops, which lets the previews below render the screen with only a
 * state.
 */
@Composable
fun EventScreen(
    state: EventState,
    intentPublisher: (EventIntent) -> Unit = {},
    transitionDispatcher: (EventTransition) -> Unit = {}
) {
    CompositionLocalProvider(
        LocalState provides state,
        LocalIntentPublisher provides intentPublisher,
        LocalTransitionDispatcher provides transitionDispatcher
    ) {
        Surface {
            // The refresh state is updated from state.isLoading on each recomposition, while
            // onRefresh only publishes the intent. The spinner therefore keeps spinning until a
            // new state arrives with isLoading false.
            SwipeRefresh(
                state = rememberSwipeRefreshState(state.isLoading),
                onRefresh = { intentPublisher(EventIntent.OnRefresh) },
                indicator = { refreshState, refreshTrigger ->
                    SwipeRefreshIndicator(
                        state = refreshState,
                        refreshTriggerDistance = refreshTrigger,
                        contentColor = eventGreen
                    )
                }) {
                // EventList is called without arguments and reads the state from LocalState
                // provided above.
                EventList()
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun EventList(state: EventState = LocalState.current) {
    // The remembered list state keeps the scroll position across recompositions caused by new
    // states.
    val listState = rememberLazyListState()
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        state = listState,
    ) {
        /**
         * Today Events
         */
        stickyHeader(content = {
            EventListHeader(stringResource(id = R.string.Event_Today))
        })
        // Items are looked up by index, so each row reads the list held by the state of this
        // composition.
        items(count = state.todayEvents.size,) { i ->
            EventListItem(state.todayEvents[i])
        }
        // The placeholder row appears only when there are no today events. The future section has
        // no such row, so an empty future list shows only its header.
        if (state.todayEvents.isEmpty()) {
            item(content = {
                EventListEmpty(stringResource(R.string.Event_Today_None))
            })
        }
        /**
         * Future Events
         */
        stickyHeader(content = {
            EventListHeader(stringResource(id = R.string.Event_Future))
        })
        items(count = state.futureEvents.size,) { i ->
            EventListItem(state.futureEvents[i])
        }
    }
}

@Composable
internal fun EventListHeader(text: String) {
    // The header has a solid background so rows scrolling under it stay hidden while it is stuck
    // at the top.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = grayScale1),
        contentAlignment = Alignment.Center
    ) {
        Text(
            modifier = Modifier.padding(8.dp),
            text = text,
            style = MaterialTheme.typography.titleMedium,
            color = eventGreen
        )
    }
    // The divider sits outside the Box, so it spans the full width under the header.
    HorizontalDivider()
}

@Composable
internal fun EventListItem(
    item: EventItem,
    transitionDispatcher: (EventTransition) -> Unit = LocalTransitionDispatcher.current
) {
    // The click handler is applied before the padding, so the whole padded row, including its
    // margins, is tappable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { transitionDispatcher(EventTransition.Detail(item.id)) }
            .padding(horizontal = 16.dp)
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Image
        val context = LocalContext.current
        // The URL string is parsed to a Uri for Coil. If loading fails, the same no-image drawable
        // shown while loading stays in place.
        val req = ImageRequest.Builder(context)
            .data(Uri.parse(item.imageUrl))
            .build()
        AsyncImage(
            model = req,
            contentDescription = null,
            modifier = Modifier.size(96.dp),
            placeholder = painterResource(id = R.drawable.event_no_image),
            error = painterResource(id = R.drawable.event_no_image),
            contentScale = ContentScale.Crop
        )
        // Content
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Title
            Text(
                text = item.title,
                style = MaterialTheme.typography.labelLarge
            )
            // Date
            if (!(item.fromDate == null || item.toDate == null)) {
                // This block is reached only when both dates are non-null. Smart casts let format
                // be called on them below without null checks.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // The 16dp icon is nudged down 2dp because the row aligns to Top.
                    Icon(
                        modifier = Modifier
                            .size(16.dp)
                            .offset(y = 2.dp),
                        painter = painterResource(R.drawable.ic_clock),
                        contentDescription = null,
                        tint = grayScale3
                    )
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Date equality compares exact milliseconds, so two dates on the same day
                        // but at different times still produce a range. For example, a preview
                        // item running from now to three days later shows "from ~ to", with each
                        // side formatted by the DateFormat resource pattern in the default locale.
                        Text(
                            text = if (item.toDate == item.fromDate) item.fromDate.format(
                                stringResource(R.string.DateFormat),
                                Locale.getDefault()
                            )
                            else "%s ~ %s".format(
                                item.fromDate.format(
                                    stringResource(R.string.DateFormat),
                                    Locale.getDefault()
                                ),
                                item.toDate.format(
                                    stringResource(R.string.DateFormat),
                                    Locale.getDefault()
                                )
                            ),
                            color = grayScale3,
                            style = MaterialTheme.typography.labelMedium
                        )
                        // The time line is dropped when the string is empty or only whitespace.
                        if (item.time.isNotBlank()) {
                            Text(
                                text = item.time,
                                color = grayScale3,
                                style = MaterialTheme.typography.labelMedium
                            )
                        }
                    }
                }
            }
            // Location
            if (item.place.isNotBlank()) {
                // The place row is shown only for a non-blank place. This check is independent of
                // the date row, so an item can show either row, both or neither.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        modifier = Modifier
                            .size(16.dp)
                            .offset(y = 2.dp),
                        imageVector = Icons.Default.LocationOn,
                        contentDescription = null,
                        tint = grayScale3
                    )
                    Text(
                        text = item.place,
                        color = grayScale3,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }
        }
        // Arrow
        Spacer(Modifier.weight(1.0f))
        // The weighted Spacer before this icon takes the remaining width, pushing the chevron to
        // the right edge, where it is centred vertically regardless of how tall the text column
        // is.
        Icon(
            modifier = Modifier
                .alpha(.4f)
                .align(Alignment.CenterVertically),
            painter = painterResource(R.drawable.ic_chevron_right),
            contentDescription = null
        )
    }
    // Placed after the Row so the divider ignores the row's horizontal padding and spans the full
    // width.
    HorizontalDivider()
}

@Composable
internal fun EventListEmpty(text: String) {
    // The fixed 120dp height keeps the empty message vertically centred in a block of predictable
    // size.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text = text, style = MaterialTheme.typography.labelLarge )
    }
    HorizontalDivider()
}

/**
 * The preview has two today items and eight future items. Their ids restart at 0 in each list, so
 * ids 0 and 1 appear in both sections.
 */
internal val previewState = EventState(
    todayEvents = (0 until 2).map { i -> previewItem(i) },
    futureEvents = (0 until 8).map { i -> previewItem(i) }
)

/**
 * Every preview item runs from now to three days later, so the date range form and the time and
 * place rows all appear.
 */
private fun previewItem(id: Int) =
    EventItem(
        id = id,
        title = "イベント #$id",
        fromDate = Date(),
        toDate = Date().add(TimeUnit.DAYS, 3),
        time = "10:30 〜 18:30",
        place = "北一条イベントスペース[東・西]",
        imageUrl = ""
    )

@PreviewLocales
@Composable
private fun EventScreenPreview_Light() {
    // Both previews render the same previewState, differing only in the dark theme flag.
    AppTheme(darkTheme = false) {
        EventScreen(previewState)
    }
}

@PreviewLocales
@Composable
private fun EventScreenPreview_Dark() {
    AppTheme(darkTheme = true) {
        EventScreen(previewState)
    }
}
