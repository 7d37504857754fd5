/*
 * Shows a pager of subway stations, and on each page one colored card per line serving that
 * station, each card holding two direction buttons. SubwayLineScreen puts the state and both
 * callbacks into composition locals, and the nested composables read them as default parameter
 * values instead of passing them down. The pager's page index is the station ordinal. It starts at
 * the state's station, and any later page change is sent upward as an OnStationChanged intent.
 * Tapping a direction button sends a Departure transition carrying the station, the line and the
 * direction.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.line

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.Subway
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.color
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.lines
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.name
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.valueOf
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.component.SubwaySegmentedView
import jp.co.ixmevo.satsuchika.ui.theme.AppTheme
import jp.co.ixmevo.satsuchika.ui.theme.HourRange
import jp.co.ixmevo.satsuchika.ui.theme.HourRangeProvider
import jp.co.ixmevo.satsuchika.ui.theme.PreviewLocales

/**
 * State uses compositionLocalOf so that only readers recompose when a new state is provided. The
 * two callbacks use static locals, whose change invalidates the whole provided content. Reading
 * any of the three outside SubwayLineScreen throws through error.
 */
private val LocalState = compositionLocalOf<SubwayLineState> { error("No current State") }

private val LocalIntentPublisher = staticCompositionLocalOf<(SubwayLineIntent) -> Unit> {
    error("No current IntentPublisher")
}

private val LocalTransitionDispatcher = staticCompositionLocalOf<(SubwayLineTransition) -> Unit> {
    error("No current TransitionDispatcher")
}

@Composable
fun SubwayLineScreen(
    state: SubwayLineState,
    onIntent: (SubwayLineIntent) -> Unit = {},
    onTransition: (SubwayLineTransition) -> Unit = {},
) {
    // All three locals must be provided before SubwayLineScaffold, because everything below reads
    // them through defaults.
    CompositionLocalProvider(
        LocalState provides state,
        LocalIntentPublisher provides onIntent,
        LocalTransitionDispatcher provides onTransition,
    ) {
        SubwayLineScaffold {
            SubwayLineScreenContent(paddingValues = it)
        }
    }
}

@Composable
private fun SubwayLineScreenContent(
    paddingValues: PaddingValues,
    state: SubwayLineState = LocalState.current,
    onIntent: (SubwayLineIntent) -> Unit = LocalIntentPublisher.current,
) {
    // Every Station entry gets exactly one page, and page n corresponds to the entry with ordinal
    // n. rememberPagerState uses initialPage only when the state is first created, so a later
    // change of state.station does not move the pager by itself.
    val pagerState = rememberPagerState(
        initialPage = state.station.ordinal,
        pageCount = { Subway.Station.entries.size },
    )
    // The effect restarts whenever the current page changes. On first composition the page equals
    // the state's ordinal, so the guard returns without sending a redundant intent. An index that
    // valueOf cannot map returns null, and then nothing is sent.
    LaunchedEffect(pagerState.currentPage) {
        if (pagerState.currentPage == state.station.ordinal) return@LaunchedEffect
        val station = Subway.Station.valueOf(pagerState.currentPage)
        if (station != null) {
            onIntent(SubwayLineIntent.OnStationChanged(station))
        }
    }
    // The scaffold's top inset is added to both the top and the bottom padding, since vertical
    // padding applies to both edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .padding(vertical = 16.dp + paddingValues.calculateTopPadding()),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        SubwaySegmentedView(pagerState)
        // Swiping is disabled, so the page changes only through code that holds pagerState, such
        // as the SubwaySegmentedView that receives it.
        HorizontalPager(
            modifier = Modifier.weight(1f),
            state = pagerState,
            userScrollEnabled = false,
        ) {
            SubwayLineScreenPage(it)
        }
    }
}

@Composable
private fun SubwayLineScreenPage(value: Int) {
    // An index that valueOf does not map gives null, which leaves this page as an empty column.
    val station = Subway.Station.valueOf(value)
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        if (station != null) {
            station.lines().forEach { line ->
                LineView(station, line)
            }
        }
    }
}

@Composable
private fun LineView(station: Subway.Station, line: Subway.Line) {
    // The card is clipped before the background is drawn, so the line color fills only the rounded
    // shape.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(line.color())
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            line.name(),
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
            color = Color.White,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // Up is placed on the left and down on the right, and each takes weight 1f, so the two
            // buttons split the row width equally.
            DirectionButton(station, line, line.up)
            DirectionButton(station, line, line.down)
        }
    }
}

@Composable
private fun RowScope.DirectionButton(
    station: Subway.Station,
    line: Subway.Line,
    direction: Subway.Direction,
    onTransition: (SubwayLineTransition) -> Unit = LocalTransitionDispatcher.current,
) {
    // The transition captures the station, line and direction of this particular button when it is
    // tapped.
    Surface(
        onClick = { onTransition(SubwayLineTransition.Departure(station, line, direction)) },
        modifier = Modifier.weight(1f),
        shape = RoundedCornerShape(8.dp),
        color = Color.White,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The placeholder position decides whether the label goes before or after the destination.
            val boundForText = stringResource(R.string.BoundFor).trim()
            // Take a template such as "for %s". It ends with the placeholder, so "for" is drawn
            // above the direction name. A template such as "%s bound" starts with the placeholder,
            // so "bound" is drawn below the name. A template with the placeholder in the middle
            // matches neither check, and then only the name is shown.
            if (boundForText.endsWith("%s")) {
                Text(
                    text = boundForText.removeSuffix("%s").trim(),
                    style = MaterialTheme.typography.titleSmall,
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }
            Text(
                text = direction.name(),
                style = MaterialTheme.typography.titleLarge.copy(
                    fontWeight = FontWeight.Medium,
                    fontSize = 20.sp,
                ),
                color = MaterialTheme.colorScheme.onSurface,
            )
            if (boundForText.startsWith("%s")) {
                Text(
                    text = boundForText.removePrefix("%s").trim(),
                    style = MaterialTheme.typography.titleSmall,
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }
        }
    }
}

/**
 * This preview renders the light theme with a default SubwayLineState and no-op callbacks, once
 * for each HourRange from HourRangeProvider and for each locale in PreviewLocales.
 */
@Composable
@PreviewLocales
private fun SubwayLineScreenPreview_Light(
    @PreviewParameter(HourRangeProvider::class) range: HourRange,
) {
    AppTheme(range, darkTheme = false) {
        SubwayLineScreen(state = SubwayLineState())
    }
}

/**
 * This is the same preview with darkTheme set to true.
 */
@Composable
@PreviewLocales
private fun SubwayLineScreenPreview_Dark(
    @PreviewParameter(HourRangeProvider::class) range: HourRange,
) {
    AppTheme(range, darkTheme = true) {
        SubwayLineScreen(state = SubwayLineState())
    }
}
