/*
 * Two preview composables render SubwaySegmentedView on a primary-colored Surface, with 8dp
 * padding and a pager state holding two pages. Their bodies are identical, and neither sets a
 * light or dark color scheme itself.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.component

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val previewLightSubwaySegmentedView: @Composable () -> Unit = {
    Surface(color = MaterialTheme.colorScheme.primary) {
        // Remembers the page-count lambda so the pager gets the same function instance on each
        // recomposition; it always reports 2 pages.
        val pageCount = remember { { 2 } }
        val pagerState = rememberPagerState(pageCount = pageCount)
        SubwaySegmentedView(
            pagerState = pagerState,
            modifier = Modifier.padding(8.dp),
        )
    }
}

val previewDarkSubwaySegmentedView: @Composable () -> Unit = {
    Surface(color = MaterialTheme.colorScheme.primary) {
        val pageCount = remember { { 2 } }
        val pagerState = rememberPagerState(pageCount = pageCount)
        SubwaySegmentedView(
            pagerState = pagerState,
            modifier = Modifier.padding(8.dp),
        )
    }
}
