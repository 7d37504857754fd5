/*
 * Renders the subway information tab as a Material 3 scaffold with a title bar. Its body shows a
 * centered progress indicator while state.isLoading is true; otherwise it shows a scrolling list
 * of entries, each with its posting time above its message. The screen only reads SubwayInfoState
 * and keeps no state of its own, so whoever owns the state must clear isLoading and fill infos.
 * The preview helpers build a two-item sample state and render it in light and dark themes.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.info

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.ui.theme.AppTheme
import jp.co.ixmevo.satsuchika.ui.theme.HourRange
import jp.co.ixmevo.satsuchika.ui.theme.HourRangeProvider
import jp.co.ixmevo.satsuchika.ui.theme.PreviewLocales

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubwayInfoScreen(state: SubwayInfoState) {
    Scaffold(
        topBar = {
            TopAppBar(title = { Text(text = stringResource(R.string.subway_info_title)) })
        },
        content = { paddingValues ->
            if (state.isLoading) {
                // The scaffold's paddingValues keep the spinner clear of the top bar; the list
                // below receives the same padding.
                Loading(modifier = Modifier.padding(paddingValues))
            } else {
                LazyColumn(
                    modifier = Modifier.padding(paddingValues)
                ) {
                    // An empty infos list with isLoading false shows only the bar and a blank
                    // body, with no empty-state text. A divider follows every item, including the
                    // last.
                    items(state.infos) { info ->
                        SubwayInfoListItem(info)
                        HorizontalDivider()
                    }
                }
            }
        }
    )
}

@Composable
private fun SubwayInfoListItem(info: SubwayInfo) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // postedAt is displayed as given, with no date formatting; 0.8 alpha dims it relative to
        // the message text.
        Text(
            text = info.postedAt,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
            style = MaterialTheme.typography.bodySmall,
        )
        Text(
            text = info.message,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

@Composable
private fun Loading(modifier: Modifier = Modifier) {
    // fillMaxSize centers the indicator within whatever area remains after the scaffold padding.
    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
    }
}

/**
 * As an extension on the companion, this needs SubwayInfoState to declare a companion object; both
 * previews below call it.
 */
fun SubwayInfoState.Companion.forPreview(): SubwayInfoState = SubwayInfoState(
    infos = listOf(
        SubwayInfo(message = "復旧した。", postedAt = "2023年9月28日 10時00分"),
        SubwayInfo(message = "なんやかんやあって〜〜〜〜〜〜〜〜〜〜〜〜〜〜〜〜〜〜〜〜〜〜〜〜〜〜〜。", postedAt = "2023年9月28日 9時50分")
    )
)

/**
 * PreviewParameter with HourRangeProvider produces a separate preview for each HourRange value the
 * provider yields.
 */
@PreviewLocales
@Composable
private fun SubwayInfoScreenPreview_Light(
    @PreviewParameter(HourRangeProvider::class) range: HourRange
) {
    AppTheme(
        hourRange = range,
        darkTheme = false
    ) {
        SubwayInfoScreen(SubwayInfoState.forPreview())
    }
}

/**
 * Same as the light preview except for darkTheme = true.
 */
@PreviewLocales
@Composable
private fun SubwayInfoScreenPreview_Dark(
    @PreviewParameter(HourRangeProvider::class) range: HourRange
) {
    AppTheme(
        hourRange = range,
        darkTheme = true
    ) {
        SubwayInfoScreen(SubwayInfoState.forPreview())
    }
}
