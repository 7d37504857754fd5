/*
 * Builds the main screen's top bar and page area, both driven by one PagerState. MainTopBar reads
 * the current page to pick the tab label and reports a Settings tap through onTransition.
 * MainContent turns each page into a FragmentContainerView and places the matching fragment once
 * that view is attached. The page index is used directly on TabItem.entries and fragmentIds, so
 * the pager must have no more pages than either list.
 */
package jp.co.ixmevo.satsuchika.ui.screen.main

import android.view.View
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.doOnAttach
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.ui.screen.tab.TabItem
import jp.co.ixmevo.satsuchika.ui.screen.tab.label

/**
 * The current tab's name, and the Settings button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun MainTopBar(pagerState: PagerState, onTransition: (MainTransition) -> Unit) {
    // The title reads currentPage, so it recomposes on every page change.
    TopAppBar(
        title = { Text(stringResource(TabItem.entries[pagerState.currentPage].label)) },
        actions = {
            val settings = stringResource(R.string.Settings)
            IconButton(
                onClick = { onTransition(MainTransition.Setting) },
                modifier = Modifier.semantics { contentDescription = settings },
                content = ComposableSingletonsMainScreenKt.`lambda-1`,
            )
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant,
            titleContentColor = MaterialTheme.colorScheme.onSurfaceVariant,
            actionIconContentColor = MaterialTheme.colorScheme.onSurfaceVariant,
        ),
    )
}

/**
 * The pager between the bars: page i holds fragments[i] in a container view with id
 * fragmentIds[i], added to the activity's fragment manager once the container is attached. Every
 * page stays composed, so each fragment keeps its view.
 */
@Composable
internal fun MainContent(pagerState: PagerState, view: View, fragmentIds: List<Int>, fragments: List<Fragment>) {
    // Swiping is off, so only code moves between pages. Setting beyondViewportPageCount to the
    // number of ids keeps every page composed, so no container is torn down on a tab change. The
    // padding of 64 and 80 dp leaves room for the bars inside the system bar insets.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.systemBars)
            .padding(top = 64.dp, bottom = 80.dp),
        beyondViewportPageCount = fragmentIds.size,
        userScrollEnabled = false,
    ) { page ->
        AndroidView(
            factory = { context ->
                FragmentContainerView(context).apply {
                    // The id must be set before any fragment goes in, because the transaction
                    // below targets the container by this id.
                    id = fragmentIds[page]
                    // When fragments is shorter than fragmentIds, the extra pages stay as empty
                    // containers.
                    val fragment = fragments.getOrNull(page) ?: return@apply
                    // This waits for attachment so that the fragment manager can find the
                    // container by its id in the activity's views.
                    doOnAttach {
                        val fragmentManager = (view.context as FragmentActivity).supportFragmentManager
                        // isAdded stops a second add when the factory runs again. commitNow
                        // applies the replace at once rather than on a later pass.
                        if (!fragment.isAdded) fragmentManager.beginTransaction().replace(id, fragment).commitNow()
                    }
                }
            },
            modifier = Modifier.fillMaxSize(),
        )
    }
}
