package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.component

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import jp.co.ixmevo.satsuchika.ui.component.view.SegmentedView
import jp.co.ixmevo.satsuchika.ui.component.view.SegmentedViewItem
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.Subway
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.name
import kotlinx.coroutines.launch

/**
 * One item per station page of the pager; the selected item follows the current page, and a tap
 * moves the pager to that station.
 */
@Composable
fun SubwaySegmentedView(pagerState: PagerState, modifier: Modifier = Modifier) {
    val coroutineScope = rememberCoroutineScope()
    SegmentedView(modifier = modifier) {
        Subway.Station.entries.take(pagerState.pageCount).forEach { station ->
            SegmentedViewItem(
                selected = pagerState.currentPage == station.ordinal,
                onClick = { coroutineScope.launch { pagerState.scrollToPage(station.ordinal) } },
            ) {
                Text(station.name())
            }
        }
    }
}
