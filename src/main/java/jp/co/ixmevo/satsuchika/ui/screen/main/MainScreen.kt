/*
 * Builds the main screen as a Scaffold whose top bar, bottom navigation bar and content share one
 * PagerState, with one page per TabItem entry. The transition callback is provided through a
 * composition local, so nested composables can request transitions without the lambda being passed
 * down by hand. The bottom bar scrolls the pager when an item is tapped. It highlights the item
 * whose ordinal equals the current page, so TabItem order doubles as page order. Two previews
 * render the screen in light and dark themes for each HourRange.
 */
package jp.co.ixmevo.satsuchika.ui.screen.main

import android.view.View
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.core.graphics.ColorUtils
import jp.co.ixmevo.satsuchika.ui.screen.tab.TabItem
import jp.co.ixmevo.satsuchika.ui.screen.tab.createFragment
import jp.co.ixmevo.satsuchika.ui.screen.tab.icon
import jp.co.ixmevo.satsuchika.ui.screen.tab.label
import jp.co.ixmevo.satsuchika.ui.theme.AppTheme
import jp.co.ixmevo.satsuchika.ui.theme.HourRange
import jp.co.ixmevo.satsuchika.ui.theme.HourRangeProvider
import jp.co.ixmevo.satsuchika.ui.theme.PreviewLocales
import kotlinx.coroutines.launch

/**
 * The default factory throws, so reading this outside MainScreen's provider fails at once rather
 * than dropping transitions. Because the local is static, a new value recomposes the whole
 * provided subtree.
 */
private val LocalTransitionDispatcher: ProvidableCompositionLocal<(MainTransition) -> Unit> =
    staticCompositionLocalOf { error("No current TransitionDispatcher") }

/**
 * メイン画面
 */
@Composable
fun MainScreen(onTransition: (MainTransition) -> Unit = {}) {
    CompositionLocalProvider(
        LocalTransitionDispatcher provides onTransition,
    ) {
        val view = LocalView.current
        // Holds one generated view id per tab in TabItem order. Remember keeps each tab's id
        // stable across recompositions.
        val fragmentIds = remember { TabItem.entries.map { View.generateViewId() } }
        val fragments = remember {
            // In edit mode, as in previews, no fragments are created, so this list is empty while
            // fragmentIds still holds one id per tab.
            if (view.isInEditMode) {
                emptyList()
            } else {
                TabItem.entries.map { it.createFragment.invoke() }
            }
        }
        // Page index n corresponds to the TabItem entry with ordinal n.
        val pagerState = rememberPagerState(pageCount = { TabItem.entries.size })
        Scaffold(
            modifier = Modifier,
            topBar = { MainTopBar(pagerState, onTransition) },
            bottomBar = { BottomNavigationBar(pagerState) },
            content = { MainContent(pagerState, view, fragmentIds, fragments) },
        )
    }
}

@Composable
private fun BottomNavigationBar(pagerState: PagerState) {
    // This scope is tied to the bar's composition, so a pending page scroll is cancelled if the
    // bar leaves composition.
    val coroutineScope = rememberCoroutineScope()
    NavigationBar(containerColor = MaterialTheme.colorScheme.surfaceVariant) {
        TabItem.entries.forEach { item ->
            val selected = item.ordinal == pagerState.currentPage
            // The indicator is blendARGB at ratio 0.8, meaning 20% surfaceVariant and 80%
            // onSurfaceVariant per channel. The selected icon uses surfaceVariant so it stays
            // visible on that darker blend.
            NavigationBarItem(
                selected = selected,
                onClick = {
                    coroutineScope.launch {
                        // The tap jumps straight to the page without animation. scrollToPage is a
                        // suspend function, which is why it runs inside launch.
                        pagerState.scrollToPage(item.ordinal)
                    }
                },
                icon = {
                    Icon(
                        painter = painterResource(item.icon),
                        contentDescription = stringResource(item.label),
                        modifier = Modifier.size(24.dp),
                    )
                },
                label = {
                    Text(text = stringResource(item.label))
                },
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = MaterialTheme.colorScheme.surfaceVariant,
                    selectedTextColor = MaterialTheme.colorScheme.onSurfaceVariant,
                    indicatorColor = Color(
                        ColorUtils.blendARGB(
                            MaterialTheme.colorScheme.surfaceVariant.toArgb(),
                            MaterialTheme.colorScheme.onSurfaceVariant.toArgb(),
                            0.8f,
                        ),
                    ),
                    unselectedIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
                    unselectedTextColor = MaterialTheme.colorScheme.onSurfaceVariant,
                ),
            )
        }
    }
}

@PreviewLocales
@Composable
private fun MainScreenPreview_Light(
    @PreviewParameter(HourRangeProvider::class) range: HourRange,
) {
    // The preview is rendered once per value from HourRangeProvider, with the light theme forced.
    AppTheme(hourRange = range, darkTheme = false) {
        MainScreen()
    }
}

@PreviewLocales
@Composable
private fun MainScreenPreview_Dark(
    @PreviewParameter(HourRangeProvider::class) range: HourRange,
) {
    // This is the same per-HourRange preview with the dark theme forced.
    AppTheme(hourRange = range, darkTheme = true) {
        MainScreen()
    }
}
