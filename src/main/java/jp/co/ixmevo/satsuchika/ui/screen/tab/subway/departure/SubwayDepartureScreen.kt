/*
 * Renders a subway timetable for one station, line and direction from a SubwayDepartureState.
 * SubwayDepartureScreen provides the state through a composition local and then picks a single
 * view. It shows the timetable if a departure is present, otherwise an error view, otherwise a
 * loading view. The timetable has a fixed header above a vertically scrolling list with one row
 * per hour. The header holds a line badge, a station-to-direction row and the formatted revision
 * date, and the list rows alternate background colour depending on whether the timetable is a
 * holiday one. Two previews draw the same sample state in light and dark themes.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.departure

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.misc.extension.format
import jp.co.ixmevo.satsuchika.misc.extension.isEven
import jp.co.ixmevo.satsuchika.misc.extension.toDate
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.Subway
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.color
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.name
import jp.co.ixmevo.satsuchika.ui.theme.AppTheme
import jp.co.ixmevo.satsuchika.ui.theme.PreviewLocales
import jp.co.ixmevo.satsuchika.ui.theme.grayScale1
import jp.co.ixmevo.satsuchika.ui.theme.grayScale4
import jp.co.ixmevo.satsuchika.ui.theme.holidayPink

/**
 * Has no default value, so reading it anywhere outside the provider set up in
 * SubwayDepartureScreen throws an IllegalStateException through error().
 */
private val LocalState: ProvidableCompositionLocal<SubwayDepartureState> =
    compositionLocalOf { error("No current State") }

@Composable
fun SubwayDepartureScreen(state: SubwayDepartureState) {
    CompositionLocalProvider(LocalState provides state) {
        Scaffold { paddingValues ->
            Box(modifier = Modifier.padding(paddingValues)) {
                // Branch order sets priority. A state holding a departure always shows the
                // timetable, even if error is set or isLoading is true, and error outranks
                // loading. When none apply, the scaffold stays empty.
                when {
                    state.departure != null -> {
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            HeaderView(departure = state.departure)
                            DepartureView(departure = state.departure)
                        }
                    }

                    state.error != null -> {
                        ErrorView(exception = state.error)
                    }

                    state.isLoading -> {
                        LoadingView()
                    }

                    else -> Unit
                }
            }
        }
    }
}

@Composable
internal fun HeaderView(departure: SubwayDepartureState.Departure) {
    // The 4dp shadow sets the header apart from the scrolling hour list that the parent column
    // places below it.
    Surface(shadowElevation = 4.dp) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            LineNameView(line = departure.line)
            DirectionView(
                station = departure.station,
                direction = departure.direction
            )
            RevisionView(revision = departure.revision)
        }
    }
}

@Composable
private fun LineNameView(line: Subway.Line) {
    // Clipping comes before background so the line colour fills a rounded rectangle, and the
    // paddings come after it so they inset the name inside the coloured area.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(color = line.color())
            .padding(horizontal = 16.dp)
            .padding(vertical = 4.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = line.name(),
            color = Color.White,
            style = MaterialTheme.typography.titleSmall
        )
    }
}

@Composable
private fun DirectionView(
    station: Subway.Station,
    direction: Subway.Direction
) {
    // The station name, chevron and direction group sit centred as one block with 16dp gaps,
    // whatever the text lengths.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(
            space = 16.dp,
            alignment = Alignment.CenterHorizontally
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = station.name(),
            color = grayScale4,
            style = MaterialTheme.typography.titleMedium.copy(
                fontSize = 18.sp
            )
        )

        Image(
            painter = painterResource(id = R.drawable.ic_chevron_right),
            contentDescription = null
        )

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The "%s" placeholder decides whether the label goes before or after the direction name
            val text = stringResource(id = R.string.BoundFor).trim()
            // The BoundFor string is never formatted. It is split around its "%s" instead, and the
            // direction name takes the placeholder's place. For a string such as "Bound for %s",
            // the label "Bound for" is drawn before the name. If "%s" is at neither end, no label
            // is drawn at all.
            if (text.endsWith("%s")) {
                // The label uses titleSmall while the name uses an 18sp titleMedium, so
                // alignByBaseline keeps both on one text line instead of aligning their tops.
                Text(
                    text = text.removeSuffix("%s").trim(),
                    modifier = Modifier.alignByBaseline(),
                    color = grayScale4,
                    style = MaterialTheme.typography.titleSmall
                )
            }
            Text(
                text = direction.name(),
                modifier = Modifier.alignByBaseline(),
                color = grayScale4,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontSize = 18.sp
                )
            )
            // This is the mirror case of the check above: for a string such as "%s bound", the
            // label "bound" is drawn after the direction name.
            if (text.startsWith("%s")) {
                Text(
                    text = text.removePrefix("%s").trim(),
                    modifier = Modifier.alignByBaseline(),
                    color = grayScale4,
                    style = MaterialTheme.typography.titleSmall
                )
            }
        }
    }
}

@Composable
private fun RevisionView(revision: String) {
    val context = LocalContext.current
    // Keyed on revision, so the date string is parsed and formatted only when the revision
    // changes, not on every recomposition.
    val modifiedText = remember(revision) {
        revision.toDate()?.format(
            format = context.getString(R.string.TimeTableModifiedFormat),
            locale = Locale.getDefault()
        )
    }

    // If toDate cannot parse the revision, or format yields null, the whole row is left out rather
    // than showing an empty line.
    modifiedText?.also { text ->
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weighted spacer takes all free width, pushing the date to the right edge.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = text,
                color = grayScale4,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

@Composable
internal fun DepartureView(departure: SubwayDepartureState.Departure) {
    // Only this column scrolls, so the header stays fixed. navigationBarsPadding keeps the last
    // hour row above the system navigation bar.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxWidth()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Rows follow the map's iteration order, and the stripe is chosen by list index, not by
        // hour. In the preview, hour 6 has index 0 and stays transparent, while hour 7 has index 1
        // and gets grayScale1 because isHoliday is false. With isHoliday true, that row would use
        // holidayPink.
        departure.trains.entries.forEachIndexed { index, item ->
            DepartureItemView(
                hour = item.key,
                minutes = item.value,
                modifier = Modifier.background(
                    color = if (index.isEven) {
                        Color.Transparent
                    } else {
                        if (departure.isHoliday) {
                            holidayPink
                        } else {
                            grayScale1
                        }
                    }
                )
            )
        }
    }
}

@Composable
private fun ColumnScope.DepartureItemView(
    hour: Int,
    minutes: List<Int>,
    modifier: Modifier,
) {
    // The caller's modifier carries the stripe background, and fillMaxWidth is appended so the
    // colour spans the full screen width rather than just the content.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            DepartureHourView(hour = hour)
            DepartureMinutesView(minutes = minutes)
        }

        // Each hour block ends with its own divider, so rows stay separated even where the stripe
        // is transparent.
        HorizontalDivider()
    }
}

@Composable
private fun DepartureNumericView(value: Int, padded: Boolean = false) {
    // Minutes are zero-padded while hours are not: 5 becomes "05", but hour 6 stays "6". The
    // monospace font gives every digit the same width, so minute columns line up from one hour row
    // to the next.
    Text(
        text = when {
            padded -> "%02d".format(value)
            else -> value.toString()
        },
        color = grayScale4,
        style = MaterialTheme.typography.bodyLarge.copy(
            fontSize = 26.sp,
            fontFamily = FontFamily.Monospace
        )
    )
}

@Composable
private fun DepartureHourView(hour: Int) {
    // The fixed 60dp width keeps the minutes column starting at the same x position for every
    // hour, whether the hour has one digit or two.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .width(60.dp)
            .padding(8.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        DepartureNumericView(hour)
    }
}

@Composable
private fun DepartureMinutesView(minutes: List<Int>) {
    // DividerDefaults.color can only be read during composition. The draw lambda below is not
    // composable, so the colour is captured here first.
    val dividerColor = DividerDefaults.color
    FlowRow(
        modifier = Modifier
            .drawWithCache {
                // Vertical separator along the left edge
                onDrawWithContent {
                    drawLine(
                        color = dividerColor,
                        start = Offset.Zero,
                        end = Offset(x = 0f, y = size.height),
                        strokeWidth = 1.dp.toPx()
                    )
                    drawContent()
                }
            }
            .padding(horizontal = 16.dp)
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Each minute becomes one two-digit text. FlowRow wraps onto further lines when they do
        // not fit, as with hour 7 in the preview, which lists fifteen minutes.
        minutes.forEach {
            DepartureNumericView(value = it, padded = true)
        }
    }
}

@PreviewLocales
@Composable
private fun SubwayDepartureScreenPreview_Light() {
    AppTheme(darkTheme = false) {
        SubwayDepartureScreen(state = SubwayDepartureState.previewState())
    }
}

@PreviewLocales
@Composable
private fun SubwayDepartureScreenPreview_Dark() {
    AppTheme(darkTheme = true) {
        SubwayDepartureScreen(state = SubwayDepartureState.previewState())
    }
}

/**
 * Builds a non-holiday sample covering hours 6 through 20, with departures every ten minutes. Hour
 * 7 adds minutes 51 to 59 to exercise wrapping in the minutes row. Because departure is set, the
 * screen shows the timetable branch.
 */
internal fun SubwayDepartureState.Companion.previewState(): SubwayDepartureState =
    SubwayDepartureState(
        false,
        null,
        departure = SubwayDepartureState.Departure(
            revision = "2023-09-11",
            isHoliday = false,
            station = Subway.Station.SAPPORO,
            direction = Subway.Direction.Namboku.MAKOMANAI,
            line = Subway.Line.NAMBOKU,
            trains = mapOf(
                6 to listOf(0, 10, 20, 30, 40, 50),
                7 to listOf(0, 10, 20, 30, 40, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59),
                8 to listOf(0, 10, 20, 30, 40, 50),
                9 to listOf(0, 10, 20, 30, 40, 50),
                10 to listOf(0, 10, 20, 30, 40, 50),
                11 to listOf(0, 10, 20, 30, 40, 50),
                12 to listOf(0, 10, 20, 30, 40, 50),
                13 to listOf(0, 10, 20, 30, 40, 50),
                14 to listOf(0, 10, 20, 30, 40, 50),
                15 to listOf(0, 10, 20, 30, 40, 50),
                16 to listOf(0, 10, 20, 30, 40, 50),
                17 to listOf(0, 10, 20, 30, 40, 50),
                18 to listOf(0, 10, 20, 30, 40, 50),
                19 to listOf(0, 10, 20, 30, 40, 50),
                20 to listOf(0, 10, 20, 30, 40, 50),
            )
        )
    )
