/*
 * Renders a subway screen with a segmented station selector, a horizontal pager holding one page
 * per station, and a detail button below. Each page lists the station's lines, each with its up
 * and down trains. SubwayScreen puts the state and two callbacks into composition locals, and the
 * inner composables read them as default parameters. The selected station stays in sync both ways:
 * a swipe publishes an OnStationChanged intent, and a change in state.station scrolls the pager.
 * Lines found in delayLines hide their times behind a delay button, and both buttons navigate only
 * through the transition dispatcher.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.root

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.Subway
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.name
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.valueOf
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.component.SubwaySegmentedView
import jp.co.ixmevo.satsuchika.ui.theme.HourRange
import jp.co.ixmevo.satsuchika.ui.theme.HourRangeProvider
import jp.co.ixmevo.satsuchika.ui.theme.PreviewLocales
import jp.co.ixmevo.satsuchika.ui.theme.AppTheme

/**
 * State is provided with compositionLocalOf, so only composables that read it recompose when a new
 * state arrives. The default factory throws, so reading it outside SubwayScreen fails at once
 * rather than showing empty data.
 */
private val LocalState = compositionLocalOf<SubwayState> {
    error("No current State")
}
/**
 * The callbacks use staticCompositionLocalOf, so providing a different lambda recomposes
 * everything under the provider. Like the state, the default throws if it is read with no
 * provider.
 */
private val LocalIntentPublisher = staticCompositionLocalOf<(SubwayIntent) -> Unit> {
    error("No current IntentPublisher")
}
/**
 * Read by DelayButton and ShowDetailButton to send navigation out of the screen.
 */
private val LocalTransitionDispatcher = staticCompositionLocalOf<(SubwayTransition) -> Unit> {
    error("No current TransitionDispatcher")
}

/**
 * Entry point. The no-op default callbacks let the previews pass only a state.
 */
@Composable
fun SubwayScreen(
    state: SubwayState,
    intentPublisher: (SubwayIntent) -> Unit = {},
    transitionDispatcher: (SubwayTransition) -> Unit = {},
) {
    CompositionLocalProvider(
        LocalState provides state,
        LocalIntentPublisher provides intentPublisher,
        LocalTransitionDispatcher provides transitionDispatcher,
    ) {
        SubwayScreenContent()
    }
}
/**
 * The defaults come from the locals, so this must run inside SubwayScreen's provider, or the
 * default reads throw.
 */
@Composable
internal fun SubwayScreenContent(
    state: SubwayState = LocalState.current,
    intentPublisher: (SubwayIntent) -> Unit = LocalIntentPublisher.current,
) {
    // Page index equals the Subway.Station ordinal, and the page count is the number of Station
    // entries. A station missing from state.stations still gets a page, which renders empty.
    // initialPage is used only when the pager state is first created, and later changes go through
    // the effect below.
    val pagerState = rememberPagerState(
        initialPage = state.station.ordinal,
        pageCount = { Subway.Station.entries.count() },
    )
    // スワイプ操作を検知し intentPublisher経由でState更新を依頼
    LaunchedEffect(pagerState.currentPage) {
        // This guard stops a page that already matches state.station from publishing its own
        // station again, for example after the scroll effect has moved the pager to match the
        // state. If valueOf returns null for the page, no intent is sent.
        if (pagerState.currentPage != state.station.ordinal) {
            Subway.Station.valueOf(pagerState.currentPage)?.also { station ->
                intentPublisher(SubwayIntent.OnStationChanged(station))
            }
        }
    }
    // PageからSegmentedViewを選択された場合 Stateから 該当のページに移動
    LaunchedEffect(state.station) {
        // Swiping from page 0 to page 2 publishes that station, state.station becomes ordinal 2,
        // and this effect scrolls to page 2. The pager is already there, so the guard above
        // publishes nothing more.
        pagerState.scrollToPage(state.station.ordinal)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The segmented view receives the same pagerState that the pager uses below.
        SubwaySegmentedView(pagerState)
        // weight(1f) gives the pager all the height left between the selector and the button.
        HorizontalPager(
            pagerState,
            modifier = Modifier.weight(1f),
        ) { page ->
            SubwayScreenPage(page)
        }
        ShowDetailButton()
    }
}
@Composable
internal fun SubwayScreenPage(
    page: Int,
    state: SubwayState = LocalState.current,
) {
    // The page index is mapped to a station, and that station is then matched by its of field
    // against state.stations. If there are duplicates, find keeps the first. If the index has no
    // station or no entry matches, lines is null and the column stays empty.
    val station = Subway.Station.valueOf(page)
    val lines = station
        ?.let { state.stations.find { station2 -> station2.of == station } }
        ?.lines
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start,
    ) {
        // A line counts as delayed when its of value appears in delayLines. With the preview
        // state, SAPPORO shows Namboku as normal and Toho as delayed.
        lines?.forEach { line ->
            LineView(line, state.delayLines.contains(line.of))
        }
    }
}
@Composable
private fun LineView(
    line: SubwayState.Line,
    delayed: Boolean,
    modifier: Modifier = Modifier,
) {
    // IntrinsicSize.Min sets the row height to its tallest child, the train column. That lets the
    // badge's fillMaxHeight stretch to the same height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .clip(
                RoundedCornerShape(8.dp),
            )
            .background(Color.White),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The badge takes a third of the row width. The arrow image is stretched with FillBounds
        // to fill it and tinted with the line's color, and the white line name sits on top in up
        // to two lines.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(0.33f),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painterResource(R.drawable.subway_arrow),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.FillBounds,
                colorFilter = ColorFilter.tint(line.color()),
            )
            Text(
                text = line.name(),
                modifier = Modifier.padding(horizontal = 8.dp),
                color = Color.White,
                textAlign = TextAlign.Center,
                maxLines = 2,
                style = MaterialTheme.typography.bodyLarge.copy(
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                ),
            )
        }
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // heightIn(12.dp) sets a minimum height of 12dp, keeping a gap above, between and
            // below the two trains.
            Spacer(Modifier.heightIn(12.dp))
            // The up train is drawn before the down train. A null train draws nothing, but the
            // spacers around it remain.
            TrainView(line.up, delayed)
            Spacer(Modifier.heightIn(12.dp))
            TrainView(line.down, delayed)
            Spacer(Modifier.heightIn(12.dp))
        }
    }
}
@Composable
private fun TrainView(train: SubwayState.Line.Train?, delayed: Boolean) {
    // A line may have no train in one direction, and that slot is simply left empty.
    if (train == null) return
    // CenterEnd stacks the delay button over the right end of the row, where the hidden time sits.
    Box(
        contentAlignment = Alignment.CenterEnd,
    ) {
        TrainNormalView(train, delayed)
        if (delayed) DelayButton()
    }
}
@Composable
private fun TrainNormalView(
    train: SubwayState.Line.Train,
    delayed: Boolean,
) {
    // spacedBy with Alignment.End packs the destination, suffix and time against the right edge,
    // 4dp apart. alignByBaseline lines up the three text sizes on one baseline.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.End),
        verticalAlignment = Alignment.Bottom,
    ) {
        Text(
            train.destination.name(),
            modifier = Modifier.alignByBaseline(),
            color = MaterialTheme.colorScheme.onSurface,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge.copy(
                fontSize = 19.sp,
                fontWeight = FontWeight.SemiBold,
            ),
        )
        Text(
            stringResource(R.string.SuffixFor),
            modifier = Modifier.alignByBaseline(),
            color = MaterialTheme.colorScheme.onSurface,
            maxLines = 1,
            style = MaterialTheme.typography.bodySmall,
        )
        // With alpha 0 the time is invisible but still takes its space, so the row keeps its size
        // under the delay button. A monospace font with no wrapping keeps every time string in one
        // line of fixed-width digits.
        Text(
            train.time,
            modifier = Modifier
                .alignByBaseline()
                // 遅延中は時刻を隠す
                .then(if (delayed) Modifier.alpha(0f) else Modifier),
            color = MaterialTheme.colorScheme.onSurface,
            softWrap = false,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge.copy(
                fontSize = 26.sp,
                fontFamily = FontFamily.Monospace,
            ),
        )
    }
}
@Composable
private fun DelayButton(
    transition: (SubwayTransition) -> Unit = LocalTransitionDispatcher.current,
) {
    // Setting the minimum interactive size to zero removes the button's extra touch padding, so it
    // fits inside the train row.
    CompositionLocalProvider(
        LocalMinimumInteractiveComponentSize provides 0.dp,
    ) {
        // The delay button leads to the SubwayInfo transition.
        TextButton(
            onClick = { transition(SubwayTransition.SubwayInfo) },
        ) {
            // The 'pnum' feature turns on proportional figures for the small label.
            Text(
                stringResource(R.string.SubwayDelay),
                color = colorResource(R.color.Yellow),
                style = MaterialTheme.typography.bodyLarge.copy(
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFeatureSettings = "'pnum' on",
                ),
            )
        }
    }
}
@Composable
private fun ShowDetailButton(
    transition: (SubwayTransition) -> Unit = LocalTransitionDispatcher.current,
) {
    // The detail button leads to the SubwayLine transition.
    TextButton(
        onClick = { transition(SubwayTransition.SubwayLine) },
    ) {
        Text(stringResource(R.string.ShowDetail))
    }
}
/**
 * The sample state has three stations, and TOHO is in delayLines. So the Toho rows at SAPPORO and
 * ODORI show the delay button, and SUSUKINO has only a normal Namboku row.
 */
@Composable
internal fun previewState() =
    SubwayState(
        stations = listOf(
            SubwayState.Station(
                of = Subway.Station.SAPPORO,
                lines = listOf(
                    SubwayState.Line(
                        of = Subway.Line.NAMBOKU,
                        up = SubwayState.Line.Train(Subway.Destination.Namboku.ASABU, "12:34",),
                        down = SubwayState.Line.Train(Subway.Destination.Namboku.JIEITAI_MAE, "12:35"),
                    ),
                    SubwayState.Line(
                        of = Subway.Line.TOHO,
                        up = SubwayState.Line.Train(Subway.Destination.Toho.FUKUZUMI, "12:34"),
                        down = SubwayState.Line.Train(Subway.Destination.Toho.SAKAEMACHI, "12:35"),
                    ),
                ),
            ),
            SubwayState.Station(
                of = Subway.Station.ODORI,
                lines = listOf(
                    SubwayState.Line(
                        of = Subway.Line.NAMBOKU,
                        up = SubwayState.Line.Train(Subway.Destination.Namboku.ASABU, "12:34"),
                        down = SubwayState.Line.Train(Subway.Destination.Namboku.JIEITAI_MAE, "12:35"),
                    ),
                    SubwayState.Line(
                        of = Subway.Line.TOZAI,
                        up = SubwayState.Line.Train(Subway.Destination.Tozai.SHIN_SAPPORO, "12:34"),
                        down = SubwayState.Line.Train(Subway.Destination.Tozai.MIYANOSAWA, "12:35"),
                    ),
                    SubwayState.Line(
                        of = Subway.Line.TOHO,
                        up = SubwayState.Line.Train(Subway.Destination.Toho.FUKUZUMI, "12:34"),
                        down = SubwayState.Line.Train(Subway.Destination.Toho.SAKAEMACHI, "12:35"),
                    ),
                ),
            ),
            SubwayState.Station(
                of = Subway.Station.SUSUKINO,
                lines = listOf(
                    SubwayState.Line(
                        of = Subway.Line.NAMBOKU,
                        up = SubwayState.Line.Train(Subway.Destination.Namboku.ASABU, "12:34"),
                        down = SubwayState.Line.Train(Subway.Destination.Namboku.JIEITAI_MAE, "12:35"),
                    ),
                ),
            ),
        ),
        delayLines = listOf(Subway.Line.TOHO),
    )
/**
 * PreviewParameter draws one light preview for each HourRange that HourRangeProvider supplies. The
 * Surface gives the screen the theme's surface color as its background.
 */
@PreviewLocales
@Composable
private fun SubwayScreenPreview_Light(
    @PreviewParameter(HourRangeProvider::class) range: HourRange,
) {
    AppTheme(hourRange = range, darkTheme = false) {
        Surface(color = MaterialTheme.colorScheme.surface) {
            SubwayScreen(previewState())
        }
    }
}
/**
 * This is the dark-theme twin of the preview above, with the same state and the same hour ranges.
 */
@PreviewLocales
@Composable
private fun SubwayScreenPreview_Dark(
    @PreviewParameter(HourRangeProvider::class) range: HourRange,
) {
    AppTheme(hourRange = range, darkTheme = true) {
        Surface(color = MaterialTheme.colorScheme.surface) {
            SubwayScreen(previewState())
        }
    }
}
