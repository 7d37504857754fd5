package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.line

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.ui.component.view.BasicAppBar

/**
 * The line screen's frame: a bar with its title and the way back, and the content below it.
 */
@Composable
internal fun SubwayLineScaffold(content: @Composable (PaddingValues) -> Unit) {
    Scaffold(
        topBar = { BasicAppBar(title = stringResource(R.string.SubwayTimeTable)) },
        content = content,
    )
}
